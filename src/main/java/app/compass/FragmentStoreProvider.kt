/*
 * Returns the host activity's view-model store for kind 0, its default creation extras for kind 1
 * and its default factory for kind 2; any other kind returns the fragment itself.
 */
package app.compass

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background.ChooseBgFragment

class FragmentStoreProvider(
    val fragment: ChooseBgFragment,
    val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> return fragment.requireActivity().viewModelStore
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            2 -> return fragment.requireActivity().defaultViewModelProviderFactory
            else -> {
                return fragment
            }
        }
    }
}
