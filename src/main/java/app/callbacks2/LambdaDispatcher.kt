package app.callbacks2

import androidx.core.content.ContextCompat
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.clicks.ClickDispatcher as DialogActionListener
import ads.interstitial.InterstitialManager as InterstitialAdManager
import app.backgrounds.BackgroundApplyCallback
import app.compass.BackgroundFragment
import app.compass.RewardClickListener as BackgroundWatchAdListener
import app.bindings.RateUsBinding
import app.clicks.DismissClickListener
/* The Qibla pager pages kinds 13 and 14 were written for exist nowhere (see below):
import app.compass.CompassFragment
import app.compass.LocationFragment
*/
import app.databinding.UnlockDialogBinding
import app.dials.DialApplyCallback
import app.dials.DialStyleDialogListener
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.LanguageModel
import app.listeners.ClickDispatcher as DialogCloseListener
import app.rating.RatingChangeListener
import app.dots.DotsClickHandler as WatchAdClickListener
import app.ads.AnalyticsLogger
import app.ads.AdUtils as ToastUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
/* Imports of the library bodies below, not compiled:
import com.google.firebase.datastorage.JavaDataStorage
import com.ironsource.sdk.controller.v_2
import com.ironsource.x8_2
*/
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.dials.DialStyleFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.language.LanguageFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.privacy.PrivacyFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingFragment
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.internal.cache.DiskLruCache
import androidx.appcompat.app.AlertDialog
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * One Function1 whose behaviour depends on kind. Each kind casts target and p1 to the types it
 * expects, so a mismatched pairing throws ClassCastException. The library kinds stay in comments
 * and are not compiled; any kind not built throws.
 */
class LambdaDispatcher(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /* The dialog-click release of kind 0 reads classes that exist nowhere; not compiled:
    /**
     * Fixes kind 0. owner is accepted but not stored.
     */
    constructor(target: DialogClickListener, owner: ListenerOwner) : this(target, 0)
    */

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            /* Library bodies copied in with the app's (a dialog-click release over classes that exist nowhere, kotlinx.serialization descriptors, Firebase data storage, ironSource); their classes are not on the class path and nothing in the app builds these kinds, so they are not compiled:
            0 -> {
                val b = this.target as DialogClickListener
                b.release(null)
                return Unit
            }
            1 -> {
                val b = this.target as ch.e_2
                val builder = p1 as eh.a_2
                // For an f() result "Shape", the value descriptor is named
                // "kotlinx.serialization.Polymorphic<Shape>".
                eh.a_2.a(builder, "type", gh.n1_2.b)
                eh.a_2.a(builder, "value",
                    com.bumptech.glide.AppFlags.openAdEnable("kotlinx.serialization.Polymorphic<"
                        + (b.a as kotlin.jvm.internal.e_2).f() + ">", eh.j.q, arrayOf<eh.g_2>()))
                builder.b = emptyList()
                return Unit
            }
            2 -> {
                return JavaDataStorage.a(this.target as JavaDataStorage, p1 as Context)
            }
            3 -> {
                return v_2.c(this.target as v_2, p1 as x8_2)
            }
            */
            4 -> {
                val b = this.target as BackgroundFragment
                val pair = p1 as Pair<*, *>
                // first may be any Number and is narrowed to Int. second must be a String.
                val index = (pair.first as Number).toInt()
                val name = pair.second as String
                // Premium users apply directly, with no unlock check and no ad.
                if (b.preferences().isPremium()) {
                    b.applyBackground(index, name)
                } else {
                    val unlocked = b.preferences().isBackgroundUnlocked(name)
                    // Backgrounds 0 to 2 are free. A locked one needs a connection to offer the
                    // unlock dialog, and offline the user only gets a toast.
                    if (!unlocked && index > 2 && !b.networkHelper().isConnected()) {
                        val activity = b.hostActivity()
                        val message = b.getString(R.string.check_internet)
                        ToastUtils.showToast(activity, message)
                    } else if (!unlocked && index > 2) {
                        val lazyAnalytics = AnalyticsLogger.lazyAnalytics
                        // The event name carries the index, e.g. "Select_background_7".
                        AnalyticsLogger.logEvent("Select_background_$index")
                        val binding = UnlockDialogBinding.inflate(b.layoutInflater)
                        val root: View = binding.root as ConstraintLayout
                        val parent = root.parent
                        // A view can have only one parent, so clearing any existing one lets the
                        // dialog accept this root.
                        if (parent != null) {
                            (parent as ViewGroup).removeAllViews()
                        }
                        val builder = MaterialAlertDialogBuilder(b.hostActivity(), R.style.MaterialAlertDialog_Rounded)
                        builder.setView(root)
                        // Listeners capture this holder before the dialog exists. It is filled
                        // when the dialog is built, before show, so no click can see it empty.
                        val dialogRef = Ref.ObjectRef<Dialog>()
                        (binding.titleText as MaterialTextView).text =
                            b.hostActivity().getString(R.string.unlock_premium_background)
                        (binding.messageText as MaterialTextView).text =
                            b.hostActivity().getString(R.string.unlock_premium_background_by_watch)
                        (binding.closeButton as ShapeableImageView).setOnClickListener(DialogCloseListener(dialogRef, 8))
                        (binding.watchAdButton as ShapeableImageView)
                            .setOnClickListener(BackgroundWatchAdListener(b, dialogRef, name, index))
                        (binding.premiumButton as ShapeableImageView).setOnClickListener(DialogActionListener(8, dialogRef, b))
                        val dialog: Dialog = builder.create()
                        dialogRef.element = dialog
                        val window = dialog.window
                        if (window != null) {
                            window.setBackgroundDrawableResource(android.R.color.transparent)
                        }
                        dialog.setCancelable(false)
                        // Order matters: on the platform Dialog, passing true here also makes the
                        // dialog cancelable again, so this call takes effect over the one above.
                        dialog.setCanceledOnTouchOutside(true)
                        // Showing a dialog for a finishing or destroyed activity fails in the
                        // platform window manager. The isShowing check stops a second show of the
                        // same dialog.
                        if (!b.hostActivity().isFinishing && !dialog.isShowing && !b.hostActivity().isDestroyed) {
                            dialog.show()
                        }
                    } else {
                        (b.adManagerProvider().get() as InterstitialAdManager)
                            .showInterstitial(b.hostActivity(), "KEY_FOR_INTER_COMPASS_BG_SELECT_BACK_CLICK",
                                com.bumptech.glide.AppFlags.compassBgSelectClickInterEnable, "compass_bg_select",
                                BackgroundApplyCallback(b, index, name, 0))
                    }
                }
                return Unit
            }
            /* Library bodies copied in with the app's (kotlinx.serialization descriptors and Json tree, CameraX, Coil); not compiled, as above:
            5 -> {
                val b = this.target as eh.h_2
                val index = p1 as Int
                // Joins f and g at the same index as "name: text". An index outside either array
                // throws.
                return b.f[index] + ": " + b.g[index].i()
            }
            6 -> {
                val builder = p1 as eh.a_2
                builder.b = emptyList()
                return Unit
            }
            7 -> {
                val b = this.target as gh.b1_2
                val index = p1 as Int
                // Same format as kind 5, with the right-hand part taken from h(index).
                return b.e[index] + ": " + b.h(index).i()
            }
            8 -> {
                val b = this.target as gh.o1_2
                val builder = p1 as eh.a_2
                // Elements are added in this order, so first, second and third get indices 0, 1
                // and 2.
                eh.a_2.a(builder, "first", b.a.descriptor)
                eh.a_2.a(builder, "second", b.b.descriptor)
                eh.a_2.a(builder, "third", b.c.descriptor)
                return Unit
            }
            9 -> {
                val b = this.target as h3.h_2
                val entry = p1 as f3.h_2
                return d.g_2(1, b, entry)
            }
            10 -> {
                val b = this.target as ih.n_2
                val node = p1 as hh.m_2
                b.N(node, tf.j.c0(b.a) as String)
                return Unit
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val b = this.target as Ref.ObjectRef<Any?>
                val node = p1 as hh.m_2
                // Each call overwrites the holder, so only the last node passed in is kept.
                b.element = node
                return Unit
            }
            12 -> {
                val b = this.target as j0.p_2
                b.j(p1)
                return Unit
            }
            */
            /* App bodies for two Qibla pager pages (keep-screen-on observer, location-settings result) that exist nowhere in the tree: the pager's pages are other classes and nothing builds these kinds, so they are not compiled:
            13 -> {
                val b = this.target as CompassFragment
                // The flag applies to the whole window, so it holds for the activity until a false
                // value clears it.
                if (p1 as Boolean) {
                    b.hostActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    b.hostActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                return Unit
            }
            14 -> {
                val b = this.target as LocationFragment
                b.onLocationSettingsEnabled()
                return Unit
            }
            */
            15 -> {
                val b = this.target as DialStyleFragment
                val index = p1 as Int
                if (b.preferences().isPremium()) {
                    b.applyDialStyle(index)
                } else {
                    val unlocked = b.preferences().isDialUnlocked(index)
                    // Dial styles 0 to 13 are free. The rest follow the same offline and unlock
                    // rules as backgrounds.
                    if (!unlocked && index > 13 && !b.networkHelper().isConnected()) {
                        val activity = b.hostActivity()
                        val message = b.getString(R.string.check_internet)
                        ToastUtils.showToast(activity, message)
                    } else if (!unlocked && index > 13) {
                        val binding = UnlockDialogBinding.inflate(b.layoutInflater)
                        val root: View = binding.root as ConstraintLayout
                        val parent = root.parent
                        if (parent != null) {
                            (parent as ViewGroup).removeAllViews()
                        }
                        val builder = MaterialAlertDialogBuilder(b.hostActivity(), R.style.MaterialAlertDialog_Rounded)
                        builder.setView(root)
                        (binding.closeButton as ShapeableImageView).setOnClickListener(DialStyleDialogListener(b, 1))
                        (binding.watchAdButton as ShapeableImageView).setOnClickListener(WatchAdClickListener(index, 1, b))
                        (binding.premiumButton as ShapeableImageView).setOnClickListener(DialStyleDialogListener(b, 2))
                        val dialog: AlertDialog = builder.create()
                        // Kept on the fragment because the close and premium listeners receive
                        // only the fragment, not a holder.
                        b.unlockDialog = dialog
                        val window = dialog.window
                        if (window != null) {
                            window.setBackgroundDrawableResource(android.R.color.transparent)
                        }
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(true)
                        if (!b.hostActivity().isFinishing && !dialog.isShowing && !b.hostActivity().isDestroyed) {
                            dialog.show()
                        }
                    } else {
                        (b.adManagerProvider().get() as InterstitialAdManager)
                            .showInterstitial(b.hostActivity(), "KEY_FOR_INTER_DIAL_STYLE_CLICK",
                                com.bumptech.glide.AppFlags.isDialApplyBtnEnable, "Dial_apply_btn", DialApplyCallback(b, index))
                    }
                }
                return Unit
            }
            16 -> {
                val projection = p1 as KTypeProjection
                val variance = projection.variance
                val type = projection.type
                val text: String
                // A null variance means a star projection and prints "*".
                if (variance == null) {
                    text = "*"
                } else {
                    val typeText = type.toString()
                    // Invariant prints the bare type, IN prefixes "in " and OUT prefixes "out ".
                    // For a type text "String" under OUT the result is "out String".
                    text = when (variance) {
                        KVariance.INVARIANT -> typeText
                        KVariance.IN -> "in $typeText"
                        KVariance.OUT -> "out $typeText"
                    }
                }
                return text
            }
            17 -> {
                val b = this.target as HomeFragment
                val updateInfo = p1 as AppUpdateInfo?
                // 2 is UpdateAvailability.UPDATE_AVAILABLE.
                if (updateInfo != null && updateInfo.updateAvailability() == 2) {
                    val manager = b.appUpdateManager
                    // The install listener is registered before the flow starts, so a finished
                    // download is reported to the home screen.
                    b.installStateListener?.let { manager.registerListener(it) }
                    val launcher = b.updateResultLauncher
                    // The library marks the info as used, so a repeated callback with the same
                    // info does not start a second flow.
                    if (launcher != null) {
                        manager.startUpdateFlowForResult(
                            updateInfo, launcher, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                        )
                    }
                }
                return Unit
            }
            /* Library bodies copied in with the app's (okio paths); not compiled, as above:
            18 -> {
                val b = this.target as mh.t_2
                val path = p1 as mh.f0_2
                return b.onPathResult(path, "listRecursively")
            }
            */
            19 -> {
                val b = this.target as LanguageFragment
                val languageModel = p1 as LanguageModel
                b.selectedLanguage = languageModel
                return Unit
            }
            /* Library bodies copied in with the app's (Crashlytics, OkHttp's disk cache, an unknown library lookup); not compiled, as above:
            20 -> {
                val b = this.target as com.google.firebase.crashlytics.internal.concurrency.b_2
                return b.invoke()
            }
            21 -> {
                return DiskLruCache.a(this.target as DiskLruCache, p1 as IOException)
            }
            22 -> {
                return (this.target as pg.k_2).a(p1 as Int)
            }
            */
            23 -> {
                val b = this.target as PrivacyFragment
                val parentFragmentManager = b.parentFragmentManager
                parentFragmentManager.popBackStack()
                return Unit
            }
            24 -> {
                // An element that is the collection itself prints as "(this Collection)" instead
                // of recursing into its own toString.
                return if (p1 === (this.target as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            }
            25 -> {
                val b = this.target as SettingFragment
                val name = p1 as String
                // Matching uses localized strings, so each label must differ from the others in
                // every locale.
                if (name == b.hostActivity().getString(R.string.visit_store)) {
                    AnalyticsLogger.logEvent("More_Visit_store_me_Click")
                    if (b.networkHelper().isConnected()) {
                        // When no app handles the view intent, startActivity throws and the user
                        // sees nothing.
                        try {
                            val intent = Intent("android.intent.action.VIEW")
                            intent.data = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")
                            b.startActivity(intent)
                        } catch (e: Exception) {
                        }
                    } else {
                        val activity = b.hostActivity()
                        val message = b.hostActivity().getString(R.string.check_internet)
                        ToastUtils.showToast(activity, message)
                    }
                } else if (name == b.hostActivity().getString(R.string.share_app_text)) {
                    AnalyticsLogger.logEvent("Me_Share_btn")
                    com.bumptech.glide.AppFlags.openAdArmed = false
                    try {
                        val intent = Intent("android.intent.action.SEND")
                        intent.type = "text/plain"
                        val context = b.context
                        // A detached fragment has a null context, and the link then ends in
                        // "null".
                        val link = "https://play.google.com/store/apps/details?id=" + context?.packageName
                        intent.putExtra("android.intent.extra.SUBJECT", "Hey check out Smart Compass Application")
                        intent.putExtra("android.intent.extra.TEXT",
                            (b.getString(R.string.app_name) + "\n\n " + link).trimIndent())
                        b.startActivity(Intent.createChooser(intent, "Share via"))
                    } catch (e: Exception) {
                    }
                } else {
                    // This branch either shows the dialog and returns or throws, so it never
                    // reaches the feedback and privacy checks.
                    if (name == b.hostActivity().getString(R.string.rate_us_text)) {
                        AnalyticsLogger.logEvent("Me_Rate_us_btn")
                        val builder = MaterialAlertDialogBuilder(b.hostActivity(), R.style.MaterialAlertDialog_Rounded)
                        val view = LayoutInflater.from(b.hostActivity())
                            .inflate(R.layout.alert_dialog_rate_us_layout, null, false)
                        // Id of the first view that could not be found
                        var missingId = R.id.btnRateApp
                        // Each step sets missingId before its lookup, so the exception names the
                        // first view not found. btnRateApp, textView34 and textView43 are only
                        // checked, not kept.
                        if ((view.findViewById<View>(R.id.btnRateApp) as MaterialButton?) != null) {
                            missingId = R.id.imageView20
                            val imageView = view.findViewById<View>(R.id.imageView20) as ShapeableImageView?
                            if (imageView != null) {
                                missingId = R.id.ivCancel
                                val cancelView = view.findViewById<View>(R.id.ivCancel) as ShapeableImageView?
                                if (cancelView != null) {
                                    missingId = R.id.rbRateUs
                                    val ratingBar = view.findViewById<View>(R.id.rbRateUs) as RatingBar?
                                    if (ratingBar != null) {
                                        missingId = R.id.textView34
                                        if ((view.findViewById<View>(R.id.textView34) as MaterialTextView?) != null) {
                                            missingId = R.id.textView43
                                            if ((view.findViewById<View>(R.id.textView43) as MaterialTextView?) != null) {
                                                missingId = R.id.txtThankFeedback
                                                val thankText = view.findViewById<View>(R.id.txtThankFeedback) as MaterialTextView?
                                                if (thankText != null) {
                                                    missingId = R.id.view2
                                                    val divider: View? = view.findViewById<View>(R.id.view2)
                                                    if (divider != null) {
                                                        val layout = view as ConstraintLayout
                                                        val binding = RateUsBinding(layout, imageView, cancelView,
                                                            ratingBar, thankText, divider)
                                                        val dialog: AlertDialog = builder.create()
                                                        dialog.setView(layout)
                                                        // Night mode loads rate_us_night into the image,
                                                        // otherwise rate_us_bg.
                                                        if (b.preferences().isNightMode()) {
                                                            val drawable: Int = R.drawable.rate_us_night
                                                            imageView.context.imageLoader.enqueue(
                                                                ImageRequest.Builder(imageView.context).data(drawable).target(imageView).build())
                                                        } else {
                                                            val drawable: Int = R.drawable.rate_us_bg
                                                            imageView.context.imageLoader.enqueue(
                                                                ImageRequest.Builder(imageView.context).data(drawable).target(imageView).build())
                                                        }
                                                        ratingBar.onRatingBarChangeListener =
                                                            RatingChangeListener(dialog, b, binding)
                                                        cancelView.setOnClickListener(DismissClickListener(dialog, 5))
                                                        dialog.setCanceledOnTouchOutside(true)
                                                        val window = dialog.window
                                                        if (window != null) {
                                                            window.setBackgroundDrawable(ColorDrawable(
                                                                ContextCompat.getColor(b.hostActivity(), android.R.color.transparent)))
                                                        }
                                                        dialog.show()
                                                        // Returning here skips the throw below, which runs
                                                        // only when a lookup found nothing.
                                                        return Unit
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Gives the full resource name in the form package:id/name.
                        val resourceName = view.resources.getResourceName(missingId)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                    if (name == b.hostActivity().getString(R.string.feedback_text)) {
                        AnalyticsLogger.logEvent("Me_feedback_btn")
                        b.navigateTo(R.id.action_navigation_to_suggestionFragment)
                    } else if (name == b.hostActivity().getString(R.string.privacy_text)) {
                        AnalyticsLogger.logEvent("Me_privacy_policy_btn")
                        b.navigateTo(R.id.action_navigation_to_privacyFragment)
                    }
                }
                return Unit
            }
            /* Library bodies copied in with the app's (a Hilt/CameraX lookup, a disk-cache journal flag); not compiled, as above:
            26 -> {
                val b = this.target as c0.t_2
                return b.m
            }
            else -> {
                // Reached by every kind not matched above, including negative values.
                val b = this.target as x4.d_2
                b.k = true
                return Unit
            }
            */
            else -> throw UnsupportedOperationException("kind $kind: library body not in this build")
        }
    }
}
