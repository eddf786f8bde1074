/*
 * Dispatches every compass-screen button through one listener class, choosing the work by the kind
 * fixed at construction. Location asks for the permission or the location setting. Back hands off
 * to CompassBackCallback's interstitial step. The other two log an analytics event and then
 * navigate within the nav graph.
 */
package fragments

import android.view.View
import androidx.core.content.ContextCompat
import android.Manifest
import android.content.pm.PackageManager
import app.ads.AnalyticsLogger
import app.location.BaseAdFragment
import app.location.LocationPermissionFragment
import app.ui.clicks.ClickDispatcher
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment

/**
 * Clicks of the compass screen's buttons: 0 location, 1 back, 2 background chooser, 3 dial styles.
 */
class CompassClickListener(private val fragment: CompassFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only 0, 1 and 2 have their own branch; 3 and every other kind open the dial styles.
        when (kind) {
            0 -> {
                // With the permission held only the location setting can be missing; otherwise the
                // app's own permission dialog leads to the system request (ClickDispatcher kind 11).
                val granted = ContextCompat.checkSelfPermission(
                    fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                // Only fine location is checked, so a coarse-only grant still shows the permission
                // dialog.
                if (granted) fragment.promptEnableGps()
                else LocationPermissionFragment.showPermissionDialog(fragment) { ClickDispatcher(11, it, fragment) }
            }
            1 -> CompassBackCallback(fragment, 1).invoke()
            2 -> {
                AnalyticsLogger.logEvent("Compass_background_btn")
                // Without a nav controller the event is logged but nothing opens; the same holds
                // for the dial-style branch.
                BaseAdFragment.findNavController(fragment)?.navigate(R.id.chooseBgFragment)
            }
            else -> {
                AnalyticsLogger.logEvent("Compass_dial_style_btn")
                BaseAdFragment.findNavController(fragment)?.navigate(R.id.dialStyleFragment)
            }
        }
    }
}
