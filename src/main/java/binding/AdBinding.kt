/*
 * Lets one routine place the root of any native-ad layout binding.
 */
package binding

import android.view.View

/** A hand-made view binding of one native-ad layout: AdUtils swaps [getRoot] into the ad frame. */
interface AdBinding {
    fun getRoot(): View
}
