/*
 * Applies the chosen dial index to its fragment when invoked, as the deferred action after an ad.
 */
package app.dials

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.dials.DialStyleFragment

/** Runs after the dial-apply interstitial (or at once when none is shown): applies the dial style. */
class DialApplyCallback(private val fragment: DialStyleFragment, private val index: Int) : () -> Unit {
    override fun invoke() {
        fragment.applyDialStyle(index)
    }
}
