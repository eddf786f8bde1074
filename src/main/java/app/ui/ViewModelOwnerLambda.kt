/*
 * Picks, by caseIndex, one of two lookups on a single lazily resolved owner. The owner is read
 * from lazyOwner only inside invoke, never at construction. A holder whose value is not a
 * ViewModelStoreOwner therefore throws ClassCastException at call time, not when the object is
 * built. The class keeps no state beyond its two constructor fields, and each call reads
 * lazyOwner.value again before doing its lookup.
 */
package app.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.creation.EmptyCreationExtras
import functions.ResultSupplier
import lazy.LazyValue

/**
 * Producer used by view model delegates over a lazily resolved [ViewModelStoreOwner].
 * Even case indexes return the owner's ViewModelStore; odd ones (and the default) return
 * the owner's default creation extras, or the empty extras when the owner provides none.
 */
class ViewModelOwnerLambda(
    val lazyOwner: LazyValue<*>,
    val caseIndex: Int,
) : ResultSupplier {

    /**
     * The result is typed Any?, so the caller must know from the caseIndex it chose whether it
     * gets a ViewModelStore or CreationExtras, and cast to match. A wrong cast fails only in the
     * caller.
     */
    override fun invoke(): Any? {
        // The even/odd split holds only from 0 to 28. Index 28 returns the store, but 30, like any
        // negative index or anything above 28, falls to else and returns extras. For example,
        // caseIndex -2 yields extras even though it is even.
        return when (caseIndex) {
            // This cast has no as? guard, so a value that is not a ViewModelStoreOwner throws here
            // instead of yielding null.
            0 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            1 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                // The as? cast yields null for an owner that lacks a default factory, and the
                // elvis below then substitutes the shared empty extras.
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                // The fallback means no extras branch ever returns null, so callers of these
                // indexes always get a non-null CreationExtras.
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            2 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            3 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            4 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            5 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            6 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            7 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            8 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            9 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            10 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            11 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            12 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            13 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            14 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            15 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            16 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            17 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            18 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            19 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            20 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            21 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            22 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            23 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            24 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            25 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            26 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            27 -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
            // This is the last index that returns the store; any even number past it reaches else
            // instead.
            28 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            else -> {
                // The default branch repeats the odd-index logic, so any out-of-range index, such
                // as 29 or 100, returns creation extras.
                val value = lazyOwner.value as ViewModelStoreOwner
                val hasFactory = value as? HasDefaultViewModelProviderFactory
                hasFactory?.defaultViewModelCreationExtras ?: EmptyCreationExtras.instance
            }
        }
    }
}
