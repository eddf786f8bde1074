/*
 * Collects one of the compass fragment's view model flows while the fragment's view lifecycle is
 * in a given state, and passes each value to a handler picked by mode. Mode 0 sends premium state
 * to PremiumStateCollector, and modes 1, 2 and any other value send sensor data, address and
 * location to CompassUpdateHandler modes 0, 1 and 2.
 */
package app.compass.observer

import app.address.AddressViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment
import kotlinx.coroutines.flow.collectLatest
import level.LevelMeterViewModel
import app.ui.PremiumStateCollector
import app.viewmodel.CompassViewModel
import app.viewmodel.LocationViewModel

/**
 * Collects one of the fragment's view model flows while the view lifecycle is active.
 * The mode selects which flow is collected and which handler receives its values.
 */
class CompassFlowCollector(
    val fragment: CompassFragment,
    val mode: Int,
) {
    suspend fun run() {
        when (mode) {
            // Premium state is collected once the view is STARTED, while the other flows wait for
            // RESUMED; collectLatest cancels a handler still running when a newer value arrives.
            0 -> (fragment.levelMeterViewModelLazy.value as LevelMeterViewModel).premiumState.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest(PremiumStateCollector(fragment, 3)::invoke)
            1 -> (fragment.compassViewModelLazy.value as CompassViewModel).sensorData.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED).collectLatest(CompassUpdateHandler(fragment, 0)::invoke)
            2 -> (fragment.addressViewModelLazy.value as AddressViewModel).address.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED).collectLatest(CompassUpdateHandler(fragment, 1)::invoke)
            else -> (fragment.locationViewModelLazy.value as LocationViewModel).location.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED).collectLatest(CompassUpdateHandler(fragment, 2)::invoke)
        }
    }
}
