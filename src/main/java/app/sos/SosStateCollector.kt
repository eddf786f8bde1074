/*
 * One entry point for both SOS state streams, chosen by kind, so each collector passes only its
 * value and tag.
 */
package app.sos

import android.view.View
import app.ads.AdUtils
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos.SosFragment

/**
 * Applies a state the SOS screen's collectors (runSosLaunch modes 2 and 3) deliver: kind 0 the
 * shared premium state (premium users get no banner), kind 1 the torch state reported by the
 * camera, which the light button's picture follows (green while lit, blue while dark).
 */
fun collectSosState(fr: SosFragment, value: Boolean?, kind: Int) {
    // Values arriving after the view is gone are dropped.
    if (fr.view == null) return
    when (kind) {
        // Only true hides the banner. False or null leaves the banner's visibility as it is, and
        // in the torch case null counts as off.
        0 -> if (value == true) fr.binding.adFrameBottom.visibility = View.GONE
        else -> AdUtils.loadImageResource(
            fr.binding.lightIcon,
            if (value == true) R.drawable.greener_loght_on else R.drawable.blue_light_off
        )
    }
}
