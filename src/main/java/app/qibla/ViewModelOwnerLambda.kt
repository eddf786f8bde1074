/*
 * Supplies either a view-model store or default creation extras from a lazily resolved owner,
 * depending on a case index fixed at construction. The owner is resolved only when invoke runs.
 */
package app.qibla

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

    // Even indices up to 16 yield the owner's store, all others its default creation extras.
    class ViewModelOwnerLambda(
        private val storeOwner: Lazy<ViewModelStoreOwner>,
        private val caseIndex: Int
    ) : Function0<Any> {

        override fun invoke(): Any {

            return when (caseIndex) {
                0, 2, 4, 6, 8, 10, 12, 14, 16 ->
                    storeOwner.value.viewModelStore

                else ->
                    (storeOwner.value as? HasDefaultViewModelProviderFactory)
                        ?.defaultViewModelCreationExtras
                        ?: CreationExtras.Empty
            }
        }
    }
