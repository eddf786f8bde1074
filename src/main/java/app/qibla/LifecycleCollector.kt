/*
 * Collects two flows only while the fragment's view is at least resumed, and hands each value to a
 * new LocationObserver. Locations from the parent fragment's selectedText flow go to onLocation,
 * and azimuth states from the view model go to onAzimuth. Because collectLatest is used, a handler
 * still running is cancelled when a newer value arrives.
 */
package app.qibla

import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.qibla.QiblaMainFragment
import kotlinx.coroutines.flow.collectLatest

class LifecycleCollector(
    private val fragment: DistanceFragment
) {
    suspend fun collectSelectedText() {
        val parent =
            fragment.parentFragment as QiblaMainFragment
        parent.selectedText.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED
        ).collectLatest { location ->
            if (location is Location) {
                val observer =
                    LocationObserver(fragment)
                observer.onLocation(location)
            }
        }
    }

    suspend fun collectCompass() {
        val viewModelValue = fragment.viewModel
        viewModelValue.azimuthState.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED
        ).collectLatest { compassState ->
            val observer =
                LocationObserver(fragment)
            observer.onAzimuth(compassState)
        }
    }
}
