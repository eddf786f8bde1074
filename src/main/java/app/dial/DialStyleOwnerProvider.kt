/*
 * Returns the pieces needed for activity-scoped view models: kinds 0, 1 and 2 give the host
 * activity's store, creation extras and factory, and any other kind returns the fragment.
 * requireActivity throws IllegalStateException when the fragment is detached.
 */
package app.dial

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.dials.DialStyleFragment

class DialStyleOwnerProvider(val fragment: DialStyleFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                fragment.requireActivity().viewModelStore
            }
            1 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }
            2 -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }
            else -> {
                fragment
            }
        }
}
