package app.compass.observer

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment

/**
 * Supplies the activity's view model store, creation extras or factory,
 * or the fragment itself, depending on the mode.
 */
class ActivityViewModelLookup(
    val fragment: CompassFragment,
    val mode: Int,
) {
    /**
     * Modes 0 to 2 read from the host activity, so requireActivity throws when the fragment is
     * detached. Any other mode returns the fragment itself.
     */
    operator fun invoke(): Any = when (mode) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
