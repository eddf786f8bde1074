/*
 * Supplies, per kind, the host activity's view-model store, creation extras or default factory, or
 * else the fragment itself; kinds 0 to 2 throw IllegalStateException if the fragment is not
 * attached.
 */
package app.torralin

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment

class CompassFragmentActivityOwner(
    private val fragment: TorraLinFragment,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
