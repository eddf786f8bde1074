package app.viewmodel

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.LocationTracker
import app.tutorial.TutorialSuspendLambda
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LocationViewModel(
    val locationController: LocationTracker
) : ViewModel() {
    val locationChannel = Channel<Location?>()
    val locationFlow = locationChannel.receiveAsFlow()

    /** The name the compass screen reads the same flow by. */
    val location get() = locationFlow

    /**
     * The work is launched in viewModelScope, so it stops when this ViewModel is cleared.
     */
    fun startLocationUpdates() {
        viewModelScope.launch(
            block = TutorialSuspendLambda(this, null, 11)
        )
    }

    /** The name the compass-types screen starts the same updates by. */
    fun requestLocationUpdates() = startLocationUpdates()
}
