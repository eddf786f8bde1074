package app.listeners

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import ads.interstitial.InterstitialManager
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import databinding.FragmentWeatherBinding
/* Import of the weather row body below, not compiled:
import app.binding.WeatherRowBinding
*/
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentTutorialBinding as TutorialBinding
import android.app.Dialog as AppDialog
import app.location.BaseAdFragment
import app.location.LocationPermissionFragment
import app.player.QiblaFragment
import app.qibla2.QiblaFragment as QiblaLocationFragment
import app.sos.SosBackCallback
import camera.image.AppOpenAdUtil
/* Imports of the library bodies below, not compiled:
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
*/
import com.bumptech.glide.AppFlags
/* Import of the library body below, not compiled:
import com.google.android.material.datepicker.m_2
*/
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.calibration.CalibrationFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.qibla.QiblaMainFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingMainFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos.SosFragment
import kotlin.jvm.internal.Ref

/**
 * One click listener shared by many screens. kind picks the branch, and target must have the type
 * that branch casts to, or onClick throws ClassCastException. Any kind outside 0 to 13 takes the
 * last branch.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            /* Library bodies copied in with the app's (Material text-field end icons: clear text, dropdown, password toggle; AppLovin's native ad view; Material's date picker) and a weather row binding that exists nowhere. Their classes are not on the class path and nothing builds these kinds, so they are not compiled:
            0 -> {
                val l = target as SettingsClickListener
                val searchEditText = l.searchEditText
                if (searchEditText != null) {
                    searchEditText.text?.clear()
                    l.onClearClick()
                }
            }
            1 -> {
                (target as DropdownController).toggle()
            }
            2 -> {
                val l = target as SessionOptions
                val pwd = l.inputPassword
                if (pwd != null) {
                    // The cursor end is saved before the transformation method is swapped so it
                    // can be put back afterwards.
                    val pos = pwd.selectionEnd
                    val isHidden =
                        pwd.transformationMethod is PasswordTransformationMethod
                    if (isHidden) {
                        pwd.transformationMethod = null
                    } else {
                        pwd.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when the field has no selection, and setSelection rejects
                    // a negative index, so restoring is skipped then.
                    if (pos >= 0) pwd.setSelection(pos)
                    l.onPasswordVisibilityToggle()
                }
            }
            3 -> {
                val l = target as WeatherRowBinding
                // This branch needs v to be a CompoundButton. Its checked state decides whether
                // the details group and the text field can be used.
                if ((v as CompoundButton).isChecked) {
                    l.itemViewDetailsGroup.visibility = View.VISIBLE
                    l.edt.isEnabled = true
                } else {
                    // The text is cleared before the row is hidden, so an unchecked row keeps no
                    // earlier input.
                    l.edt.setText("")
                    l.itemViewDetailsGroup.visibility = View.GONE
                    l.edt.isEnabled = false
                }
            }
            4 -> {
                val l = target as MaxNativeAd
                MaxNativeAdView.b(l, v)
            }
            5 -> {
                val l = target as m_2
                l.e()
                throw NullPointerException()
            }
            */
            in 0..5 -> throw UnsupportedOperationException("kind $kind: library body not in this build")
            6 -> {
                val l = target as QiblaFragment
                AnalyticsLogger.logEvent2("Qibla_Allow_location_btn")
                // parentFragment must be a QiblaMainFragment. A null or other parent makes the
                // cast throw.
                val parent = l.parentFragment as QiblaMainFragment
                AppFlags.openAdArmed = false
                LocationPermissionFragment.showPermissionDialog(parent)
            }
            7 -> {
                val l = target as TutorialBinding
                AnalyticsLogger.logEvent2("Tutorial_Skip_clk")
                (l.pager as ViewPager2).currentItem = 2
            }
            8 -> {
                // The dialog is read from the holder at click time, so a dialog assigned after
                // this listener was created is still dismissed. A null element does nothing.
                val dialog = (target as Ref.ObjectRef<*>).element as AppDialog?
                dialog?.dismiss()
            }
            9 -> {
                val l = target as FragmentWeatherBinding
                l.cityInput.setText("")
                l.resultsView.visibility = View.GONE
            }
            10 -> {
                val l = target as FragmentActivity
                // value is read but not used
                AdUtils.isAdLoadingInProgress
                val dialog = AppOpenAdUtil.loadingDialog
                // Dismissal is skipped while the activity is finishing or destroyed, because its
                // window may already be gone and dismissing could throw.
                if (dialog != null && dialog.isShowing && !l.isFinishing && !l.isDestroyed) {
                    dialog.dismiss()
                }
            }
            11 -> {
                val l = target as CalibrationFragment
                AnalyticsLogger.logEvent2("Compass_calibration_backPress")
                // If no controller is found, nothing is navigated.
                BaseAdFragment.findNavController(l)?.navigateUp()
            }
            12 -> {
                val f = target as QiblaLocationFragment
                AnalyticsLogger.logEvent2("Qibla_Allow_location_btn")
                val parent = f.parentFragment as QiblaMainFragment
                AppFlags.openAdArmed = false
                LocationPermissionFragment.showPermissionDialog(parent)
            }
            13 -> {
                val f = target as SettingMainFragment
                AnalyticsLogger.logEvent2("Setting_screen_backpress")
                BaseAdFragment.findNavController(f)?.navigateUp()
            }
            else -> {
                val f = target as SosFragment
                val im = f.showInterstitial.get() as InterstitialManager
                im.showInterstitial(
                    f.activityContext,
                    adKey = "KEY_FOR_INTER_SOS_BACK_CLICK",
                    isPremiumUser = AppFlags.sosBackClickInterEnable,
                    eventLabel = "sos_back_click",
                    callback = SosBackCallback(f, 1)
                )
            }
        }
    }
}
