/*
 * A runnable that starts the placeholder shimmer for a screen's ad frame, casting the untyped
 * binding according to kind.
 */
package helpers

import androidx.fragment.app.Fragment
import app.ads.AdUtils
import app.ads2.AdSize2
import databinding.MagnifierBinding

/**
 * Shows the ad placeholder shimmer while a screen's ad loads; [kind] picks the screen and what
 * [binding] is. Kind 9 is the magnifier, whose rectangle ad goes in its banner frame (the medium
 * ad size).
 */
class ShimmerShowRunnable(private val kind: Int, private val binding: Any, private val fragment: Fragment) : Runnable {
    override fun run() {
        // Any kind but 9 does nothing; for 9 the binding must be a MagnifierBinding, or the cast
        // throws.
        when (kind) {
            9 -> AdUtils.showShimmer(fragment.requireActivity(), (binding as MagnifierBinding).adFrameBanner, AdSize2.MEDIUM_BOTTOM_CTA)
        }
    }
}
