/*
 * Picks the view-model factory: the default factory of the lazily created owner when that owner
 * provides one, otherwise the fragment's own default factory. Reading extracted.value here creates
 * the owner on the first call.
 */
package app.torralin

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment

class CompassFragmentViewModelFactory(private val fragment: TorraLinFragment, private val extracted: Lazy<ViewModelStoreOwner>, private val kind: Int) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val savedStateRegistryOwner: ViewModelProvider.Factory = extracted.value.let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory else null } ?: fragment.defaultViewModelProviderFactory
        return savedStateRegistryOwner
    }
}
