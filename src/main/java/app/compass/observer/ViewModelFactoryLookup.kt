/*
 * Picks the factory used for view models scoped to a lazily supplied owner.
 */
package app.compass.observer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment

/**
 * Returns the owner's default view model factory, falling back to the fragment's own.
 */
class ViewModelFactoryLookup(
    val fragment: CompassFragment,
    val owner: Lazy<ViewModelStoreOwner>,
    val mode: Int,
) {
    operator fun invoke(): ViewModelProvider.Factory {
        // Reading owner.value creates the owner on first use; an owner without a default factory
        // gives null here, so the fragment's default factory is used instead.
        val factoryOwner = owner.value as? HasDefaultViewModelProviderFactory
        return factoryOwner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
