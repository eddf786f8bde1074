/*
 * Routes clicks through one View.OnClickListener whose integer type picks a branch and whose two
 * untyped arguments, p1 and p2, are cast to the objects that branch needs. The branches cover a
 * feedback email form, RecyclerView row taps that pass an adapter position or id to the adapter's
 * callback, and permission prompts launched after an alert dialog is dismissed. They also cover
 * flashlight and SOS light toggles, opening the purchase screen, and a short tap lock. The caller
 * must pair each type with the right p1 and p2 classes, because a mismatch only fails at the cast
 * when the click happens, not when the listener is built.
 */
package app.ui.clicks

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.app.Dialog
import androidx.appcompat.app.AlertDialog as CustomDialog
import androidx.core.content.ContextCompat as ContextColors
import androidx.core.os.bundleOf
import android.view.View
import android.widget.Switch
import app.ads.AdUtils
/* Imports of type 7's body, which is not compiled:
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.ViewModelFactoryInfo
import app.camera2.TutorialBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tutorial.TutorialFragment
*/
import app.camera2.DebugLog
import app.ads.AnalyticsLogger
import app.ads.DispatchingAction
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentSosBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.TorraLinBinding
import binding.SuggestionBinding as DialogButtonListener
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentChooseBgBinding
import app.compass.BackgroundFragment
import app.levelmeter.adapter.ActionViewHolder
import app.levelmeter.adapter.CardViewHolder
import app.levelmeter.adapter.ColorSchemaAdapter
import app.levelmeter.adapter.CompassBgAdapter
import app.levelmeter.adapter.ConstraintCardViewHolder
import app.levelmeter.adapter.DialAdapter
import app.levelmeter.adapter.ItemViewHolder
import app.levelmeter.adapter.SectionViewHolder
import app.levelmeter.adapter.SettingsAdapter
import app.levelmeter.adapter.SettingsAdapter2
import app.levelmeter.adapter.ViewHolderWithOwner
import app.location.BaseAdFragment
import app.location.ViewActionRunnable
import app.sos.FlashMode
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.bg.ImagesListModel
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background.ChooseBgFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.levelMeter.LevelMeterFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.qibla.QiblaMainFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos.SosFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.suggestion.SuggestionFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * type is fixed at construction, so one instance always runs the same branch. p1 and p2 are
 * nullable Any, but every branch casts them with as to non-null types, so a null argument fails at
 * the cast just like a wrong class does.
 */
class ClickDispatcher(
    val type: Int,
    val p1: Any?,
    val p2: Any?
) : View.OnClickListener {

    /**
     * Any type outside 0 to 14, negative values included, falls to the else branch and is handled
     * as the SOS light toggle.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // SuggestionFragment - send button click
                val fragment = p1 as SuggestionFragment
                val binding = p2 as DialogButtonListener
                // sb collects one line per usable choice, and an empty builder at the end means
                // nothing was chosen.
                val sb = StringBuilder()

                // When there is no connection the tap ends here with a toast, before any option is
                // read.
                if (!fragment.networkHelper().isConnected()) {
                    AdUtils.showToast(fragment.requireActivity(), fragment.getString(R.string.check_internet))
                    return
                }

                val rb1 = binding.firstOption
                val rb6 = binding.suggestionInput
                val rb5 = binding.fourthOption
                val rb4 = binding.thirdOption
                val rb3 = binding.secondOption

                // Lines are appended in the order first, second, third, fourth, then the free
                // text, each ending with a newline. For example, checking first and third gives
                // their two labels on separate lines.
                if (rb1.isChecked) {
                    sb.append(binding.firstOption.text.toString()).append("\n")
                }
                if (rb3.isChecked) {
                    sb.append(rb3.text.toString()).append("\n")
                }
                if (rb4.isChecked) {
                    sb.append(rb4.text.toString()).append("\n")
                }
                if (rb5.isChecked) {
                    sb.append(rb5.text.toString()).append("\n")
                }
                if (binding.otherOption.isChecked) {
                    val input = rb6.text.toString()
                    // Trim leading and trailing whitespace and control characters
                    var start = 0
                    var end = input.length - 1
                    var startedChecking = false
                    while (start <= end) {
                        val c = if (!startedChecking) input[start] else input[end]
                        val isSpace = c <= ' '
                        if (!startedChecking) {
                            if (isSpace) start++ else startedChecking = true
                        } else {
                            if (isSpace) end-- else break
                        }
                    }
                    // Only the trimmed slice decides whether the text is blank; the else path
                    // appends the raw input, including its surrounding spaces. A blank input shows
                    // its own toast and appends nothing, so if no other option was checked, the
                    // select-one-option toast below is shown as well.
                    if (input.subSequence(start, end + 1).toString().isEmpty()) {
                        AdUtils.showToast(fragment.requireActivity(), fragment.getString(R.string.type_your_suggestions_for_the_app))
                    } else {
                        sb.append(rb6.text.toString()).append("\n")
                    }
                }

                if (sb.toString().isEmpty()) {
                    AdUtils.showToast(fragment.requireActivity(), fragment.getString(R.string.select_one_option))
                } else {
                    val emailContent = sb.toString()
                    try {
                        Date()
                        if (emailContent.isEmpty()) {
                            AdUtils.showToast(fragment.requireActivity(), fragment.getString(R.string.type_your_suggestions_for_the_app))
                        } else {
                            // ACTION_SENDTO with a mailto URI asks for apps that handle email
                            // addresses. The subject carries the SDK level, manufacturer and
                            // model, and Uri.encode is applied to both subject and body so that
                            // spaces and newlines travel as query values.
                            val intent = Intent(Intent.ACTION_SENDTO)
                            intent.data = Uri.parse(
                                "mailto:feedback@developer.example?subject=" +
                                    Uri.encode(
                                        "Smart Compass: Digital Compass - App Version 8.7 \n            OS Version- ${Build.VERSION.SDK_INT}\n            Device Model-${Build.MANUFACTURER} ${Build.MODEL}"
                                    ) +
                                    "&body=" + Uri.encode(emailContent)
                            )
                            // Any exception from building or starting the chooser is swallowed by
                            // the empty catch below, and the screen is popped regardless.
                            fragment.startActivity(Intent.createChooser(intent, "Send email"))
                        }
                    } catch (_: Exception) {
                    }
                    // The back stack is popped whenever at least one line was collected, whether
                    // or not the email app opened; a null controller means nothing is popped.
                    val navController = BaseAdFragment.findNavController(fragment)
                    navController?.popBackStack()
                }
            }

            // ============ COMPASS BACKGROUND ============
            1 -> {
                val holder = p1 as CardViewHolder
                val adapter = p2 as CompassBgAdapter
                // adapterPosition is -1, RecyclerView.NO_POSITION, when the holder is not bound to
                // a row, and every adapter branch ignores the tap in that case.
                val position = holder.adapterPosition
                if (position != -1) {
                    // The row item is cast to ImagesListModel. Rows with a null imagePath are
                    // ignored; otherwise the listener gets the position paired with the path.
                    val item = adapter.currentList[position] as ImagesListModel
                    val imagePath = item.imagePath
                    if (imagePath != null) {
                        DebugLog.log(position, "CompassBgAdapter: Click Pos:", "cvv")
                        adapter.clickListener?.invoke(Pair(position, imagePath))
                    }
                }
            }
            // ============ DIAL / COMPASS STYLE ============
            2 -> {
                val holder = p1 as ConstraintCardViewHolder
                val adapter = p2 as DialAdapter
                val position = holder.adapterPosition
                if (position != -1) {
                    // Only the position is passed on, with no lookup of the row item.
                    adapter.onItemClick?.invoke(position)
                }
            }
            3 -> {
                // SettingsAdapter - item click
                val holder = p1 as SectionViewHolder
                val adapter = p2 as SettingsAdapter
                val position = holder.adapterPosition
                if (position != -1) {
                    // Row taps pass the row id with false in the second slot; the switch branch
                    // below passes the switch's checked state in that slot instead.
                    val id = adapter.currentList[position].id
                    adapter.onItemClick?.invoke(id, false)
                }
            }
            4 -> {
                // SettingsAdapter - switch click
                val holder = p1 as ActionViewHolder
                val adapter = p2 as SettingsAdapter
                val position = holder.adapterPosition
                if (position != -1) {
                    val subId = adapter.currentList[position].id
                    // The toggle is cast to Switch and its checked state at click time is passed
                    // along with the row id.
                    val switchWidget = holder.binding.toggle as Switch
                    adapter.onItemClick?.invoke(subId, switchWidget.isChecked)
                }
            }
            // ============ COLOR SCHEME ============
            5 -> {
                val holder = p1 as ItemViewHolder
                val adapter = p2 as ColorSchemaAdapter
                var position = holder.adapterPosition
                if (position != -1) {
                    // Tapping the swatch that is already selected changes nothing. Moving the
                    // selection from 2 to 4 redraws rows 2 and 4, saves 4 under BubblePos and
                    // passes 4 to the callback.
                    val previousPos = adapter.selectedPosition
                    if (previousPos != position) {
                        adapter.selectedPosition = position
                        // Both the old and the new row are notified so that each rebinds against
                        // the updated selectedPosition.
                        adapter.notifyItemChanged(previousPos)
                        adapter.notifyItemChanged(adapter.selectedPosition)
                        val prefs = adapter.prefs
                        position = adapter.selectedPosition
                        // apply writes to disk asynchronously, so the callback receives the
                        // position directly rather than reading it back from preferences.
                        val editor = prefs.preferences.edit()
                        editor.putInt("BubblePos", position)
                        editor.apply()
                        // The level meter screen is told the new swatch and applies it.
                        adapter.onColorSelected?.invoke(position)
                    }
                }
            }
            // ============ SETTINGS ============
            6 -> {
                val holder = p1 as ViewHolderWithOwner
                val adapter = p2 as SettingsAdapter2
                val position = holder.adapterPosition
                if (position != -1) {
                    // SettingsAdapter2's callback takes only the id, unlike the two-argument
                    // callback of SettingsAdapter.
                    val id = adapter.currentList[position].id
                    adapter.onItemClick?.invoke(id)
                }
            }
            // ============ ON BOARDING ============
            /* Another version of the tutorial's next button: TutorialFragment wires its own (nextTv)
            and has no interstitial manager, so nothing builds this type and it is not compiled:
            7 -> {
                val binding = p1 as TutorialBinding
                val fragment = p2 as TutorialFragment
                // Pages 0 and 1 only advance the pager; any later page ends onboarding.
                var pos = (binding.viewPager as ViewPager2).currentItem
                if (pos == 0) {
                    AnalyticsLogger.logEvent("onboarding_next_btn")
                    (binding.viewPager as ViewPager2).setCurrentItem(1)
                    return
                }
                if (pos == 1) {
                    AnalyticsLogger.logEvent("onboarding_next_btn")
                    (binding.viewPager as ViewPager2).setCurrentItem(2)
                    return
                }
                // The screen navigates home directly when an ad is already on screen or none is
                // loaded; otherwise the interstitial is shown instead.
                if (fragment.interstitialManager().isAdShowing || fragment.interstitialManager().interstitialAd == null) {
                    fragment.navigateToHome()
                } else {
                    val info = ViewModelFactoryInfo(fragment, 9)
                    fragment.interstitialManager().showAd(fragment.requireActivity(), info, "tutorial_start", true)
                }
                // This is logged on both paths, after navigation or the ad has been started.
                AnalyticsLogger.logEvent("Lets_start_btn_click")
            }
            */
            7 -> throw UnsupportedOperationException("type 7: not wired in this build")
            // ============ PREMIUM ============
            8 -> {
                // The dialog is read from the ref when the click happens, so it may be assigned
                // after the listener is created; a null element skips the dismiss.
                val dialogRef = p1 as Ref.ObjectRef<*>
                val fragment = p2 as BackgroundFragment
                (dialogRef.element as Dialog?)?.dismiss()
                bundleOf("IsForPremium" to 4)
                // The dialog is closed before PurchaseActivity starts, and the intent carries no
                // extras.
                fragment.startActivity(Intent(fragment.requireActivity(), PurchaseActivity::class.java))
            }
            // ============ CHOOSE BACKGROUND ============
            9 -> {
                val fragment = p1 as ChooseBgFragment
                val listener = p2 as FragmentChooseBgBinding
                // The whole action is the fragment's callApi call, given the screen's binding.
                fragment.callApi(listener)
            }
            10 -> {
                val alertDialog = p1 as CustomDialog
                val fragment      = p2 as WeatherFragment
                // isShowing guards the dismiss so an already closed dialog is left alone; the
                // permission request is launched either way.
                if (alertDialog.isShowing) {
                    alertDialog.dismiss()
                }
                // The launcher named enableWifiLauncher receives the fine location permission
                // string as its only input.
                fragment.enableWifiLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
            }
            // ============ COMPASS ============
            11 -> {
                val alertDialog = p1 as CustomDialog
                val fragment    = p2 as CompassFragment
                // The same check-then-dismiss as type 10 runs before the location permission
                // request.
                alertDialog.let { if (it.isShowing) it.dismiss() }
                fragment.locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
            }
            12 -> {
                val fragment = p1 as CompassFragment
                val binding = p2 as TorraLinBinding
                AnalyticsLogger.logEvent("Compass_flash_light_btn")
                // There are three outcomes. Without flash hardware an error is shown; with the
                // flash already on, resetFlashlight is called; otherwise the icon switches to on,
                // the torch is lit if its provider is set, and the mode and flag are recorded.
                if (!fragment.hasFlashlight) {
                    AdUtils.showFlashlightError(fragment.requireActivity())
                } else if (fragment.flashOn) {
                    fragment.resetFlashlight()
                } else {
                    (binding.flashLightIv as ShapeableImageView).setImageResource(R.drawable.ic_flashlight_on)
                    // flashlightProvider is lateinit; skip it while it is not set yet
                    val flashlight = try {
                        fragment.flashlightProvider
                    } catch (_: UninitializedPropertyAccessException) {
                        null
                    }
                    // flashMode and flashOn are set even when the provider was not ready yet, so
                    // the next tap takes the resetFlashlight path.
                    if (flashlight != null) {
                        flashlight.turnOn()
                    }
                    fragment.flashMode = FlashMode.SIMPLE
                    fragment.flashOn = true
                }
            }
            13 -> {
                val view = p1 as View
                val callback = p2 as DispatchingAction
                // Temporarily disable the view to ignore repeated taps
                view.isEnabled = false
                // The callback runs synchronously while the view is disabled. The runnable posted
                // to the view's queue runs 100 ms later, given code 0 and the same view.
                callback.invoke()
                val runnable = ViewActionRunnable(0, view)
                view.postDelayed(runnable, 100L)
            }
            // ============ QIBLA ============
            14 -> {
                val alertDialog = p1 as CustomDialog
                val fragment      = p2 as QiblaMainFragment
                if (alertDialog.isShowing) {
                    alertDialog.dismiss()
                }
                // This launcher takes an array input, here holding a single permission.
                fragment.permissionLauncher
                    .launch(arrayOf("android.permission.ACCESS_FINE_LOCATION"))
            }
            else -> {
                // ============ SOS ============
                val fragment = p1 as SosFragment
                val binding = p2 as FragmentSosBinding
                // cancelSos runs on every tap before the state flips, whether the light is being
                // turned on or off.
                fragment.cancelSos()
                try {
                    if (!fragment.active) {
                        val slider = binding.customSeekbar as Slider
                        val textMode = binding.onOffTv as MaterialTextView
                        // A slider value of exactly 1.0 selects steady light (SIMPLE), and any
                        // other value selects the SOS pattern.
                        fragment.mode = if (slider.value == 1.0f) {
                            FlashMode.SIMPLE
                        } else {
                            FlashMode.SOS
                        }
                        AnalyticsLogger.logEvent("Sos_light_turn_on_btn")
                        AdUtils.loadImageResource(binding.lightIcon as ShapeableImageView, R.drawable.greener_loght_on)
                        (binding.hintText as MaterialTextView).text = fragment.getString(R.string.tap_to_off_the_sos_light)
                        textMode.setTextColor(ContextColors.getColor(fragment.requireActivity(), R.color.on_text_color))
                        textMode.text = fragment.getString(R.string.on_text)
                        // active flips inside the try, so an exception earlier in this branch
                        // leaves it unchanged and skips applyMode.
                        fragment.active = true
                    } else {
                        AnalyticsLogger.logEvent("Sos_light_turn_off_btn")
                        val btnIcon = binding.lightIcon as ShapeableImageView
                        val textMode = binding.onOffTv as MaterialTextView
                        AdUtils.loadImageResource(btnIcon, R.drawable.blue_light_off)
                        fragment.active = false
                        fragment.mode = FlashMode.OFF
                        (binding.hintText as MaterialTextView).text = fragment.getString(R.string.tap_to_on_the_sos_light)
                        textMode.text = fragment.getString(R.string.off_text)
                        textMode.setTextColor(ContextColors.getColor(fragment.requireActivity(), R.color.off_text_color))
                        // Only the off path calls the provider here. Both paths then end in
                        // applyMode with the mode just set, and any exception from them is dropped
                        // by the empty catch.
                        fragment.flashlightProvider.turnOff()
                    }
                    fragment.applyMode()
                } catch (_: Exception) {
                }
            }
        }
    }
}
