/*
 * Returns, by mode, the host activity's view-model store, creation extras or provider factory, and
 * returns the fragment itself for any other mode.
 */
package home.actions

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment

class HomeOwnerLookup(
    val fragment: HomeFragment,
    val mode: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
