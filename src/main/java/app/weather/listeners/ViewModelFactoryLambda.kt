/*
 * Picks a ViewModel factory. It uses the lazy provider's default factory when that value
 * implements HasDefaultViewModelProviderFactory, and otherwise the fragment's own default factory;
 * mode is never read.
 */
package app.weather.listeners

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment
import kotlin.Lazy

class ViewModelFactoryLambda(private val fragment: WeatherFragment, private val provider: Lazy<Any>, private val mode: Int): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return (provider.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
