/*
 * Collects one fragment flow, chosen by mode, and passes each item to a handler. It suspends until
 * the flow ends or the calling coroutine is cancelled. flowWithLifecycle ties collection to the
 * fragment's view lifecycle: upstream collection stops below the given state and restarts when the
 * state is reached again. collectLatest cancels the handling of an item when a newer item arrives
 * first. Modes 1 to 4 forward to WeatherResultHandler with handler modes 0 to 3 in that order.
 */
package app.weather.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.ui.PremiumStateCollector
import app.weather.handle
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Collects one of the fragment's flows (selected by mode) while the view lifecycle is active.
class WeatherFlowCollector(private val fragment: WeatherFragment, private val mode: Int) {
    suspend fun collectFlow(viewLifecycleOwner: CoroutineScope)  {
        when(mode){
            0->{
                // Premium state is collected while STARTED, so it keeps updating on a paused but
                // visible screen; the other flows need RESUMED.
                fragment.hostViewModel.flow
                    .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collectLatest { PremiumStateCollector(fragment, 2).handle(it) }
            }
          1->{
              fragment.weatherDataViewModelDelegate.value.locationFlow.flowWithLifecycle(
                  fragment.viewLifecycleOwner.lifecycle,
                  Lifecycle.State.RESUMED
              )
                  .collectLatest { WeatherResultHandler(fragment, it, 0).handle(viewLifecycleOwner) }
          }
            2->{
                fragment.addressViewModelDelegate.value.searchState.flowWithLifecycle(
                    fragment.viewLifecycleOwner.lifecycle,
                    Lifecycle.State.RESUMED
                )
                    .collectLatest { WeatherResultHandler(fragment, it, 1).handle(viewLifecycleOwner) }
            }
            3->{
                fragment.weatherViewModel.weatherState.flowWithLifecycle(
                    fragment.viewLifecycleOwner.lifecycle,
                    Lifecycle.State.RESUMED
                )
                    .collectLatest { WeatherResultHandler(fragment, it, 2).handle(viewLifecycleOwner) }

            }
            else ->{
                fragment.locationViewModelDelegate.value.weatherState.flowWithLifecycle(
                    fragment.viewLifecycleOwner.lifecycle,
                    Lifecycle.State.RESUMED
                )
                    .collectLatest { WeatherResultHandler(fragment, it, 3).handle(viewLifecycleOwner) }
            }
        }
    }
}
