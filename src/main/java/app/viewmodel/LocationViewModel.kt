package app.viewmodel

import a.a_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.LocationTracker
import app.tutorial.TutorialSuspendLambda
import sg.u_2
import vg.d_2

class LocationViewModel(
    val locationController: LocationTracker
) : ViewModel() {
    val locationChannel = a_2.a(0, null, 7)
    val locationFlow = d_2(locationChannel)

    /**
     * The work is launched in viewModelScope, so it stops when this ViewModel is cleared.
     */
    fun startLocationUpdates() {
        u_2.m(
            viewModelScope,
            null,
            TutorialSuspendLambda<Any?>(this, null, 11),
            3
        )
    }
}
