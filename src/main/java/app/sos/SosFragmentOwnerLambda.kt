/*
 * Returns, by id, the host activity's ViewModelStore (0), default creation extras (1) or default
 * factory (2), and otherwise the fragment itself.
 */
package app.sos

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sos.SosFragment

class SosFragmentOwnerLambda(val fr: SosFragment, val id: Int) :
    () -> Any {
    override fun invoke(): Any {
        // requireActivity throws while the fragment has no activity.
        when (id) {
            0 -> {
                return fr.requireActivity().viewModelStore
            }

            1 -> {
                return fr.requireActivity().defaultViewModelCreationExtras
            }

            2 -> {
                return fr.requireActivity().defaultViewModelProviderFactory
            }

            else -> {
                return fr
            }
        }
    }
}
