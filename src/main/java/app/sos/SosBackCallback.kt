/*
 * Runs as a plain function after the back ad and pops one destination. If the fragment has no nav
 * controller, the call does nothing.
 */
package app.sos

import app.location.BaseAdFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos.SosFragment

/**
 * Runs after the SOS back interstitial (or at once when none is shown): leaves the SOS screen the
 * way the other back buttons do, through the nav controller. [kind] is the call site's tag.
 */
class SosBackCallback(private val fragment: SosFragment, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() {
        BaseAdFragment.findNavController(fragment)?.navigateUp()
    }
}
