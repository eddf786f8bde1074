/*
 * Routes the asynchronous results of the location flow back to a LocationPermissionFragment,
 * choosing the branch by the index fixed at construction. The fragment creates one instance for
 * each role: a settings-resolution result, a permission result and a settings-check failure.
 */
package app.location

import android.Manifest
import com.google.android.gms.common.api.ResolvableApiException
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnFailureListener

// Index 0: settings resolution result, 1: permission result, 2: settings check failure.
class LocationResultCallback(
    val fragment: LocationPermissionFragment,
    val index: Int,
) : ActivityResultCallback<Any?>,
    OnFailureListener {
    /**
     * Any index other than 0 takes the permission branch, which casts result to Boolean.
     */
    override fun onActivityResult(result: Any?) {
        when (index) {
            0 -> {
                // Exceptions from the permission check or the follow-up calls are swallowed, so
                // the flow then stops without a message.
                try {
                    if (!fragment.mLocationManagerPermission.hasLocationPermission()) {
                        fragment.showPermissionDeniedDialog()
                    } else {
                        fragment.checkLocationSettings2()
                    }
                } catch (_: Exception) {
                }
            }
            else -> {
                if (result as Boolean) {
                    fragment.checkLocationSettings2()
                } else {
                    // After a denial, a true rationale means the user has not chosen "don't ask
                    // again", so the request is launched again. A false rationale means the denial
                    // is permanent, so the settings dialog is offered instead.
                    if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        fragment.locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    } else {
                        fragment.showPermissionDeniedDialog()
                    }
                }
            }
        }
    }

    /**
     * Only resolvable failures lead to a system dialog; any other failure ends the flow here.
     */
    override fun onFailure(e: Exception) {
        if (e is ResolvableApiException) {
            try {
                // The resolution outcome is delivered to the host activity under request code 101;
                // an exception from starting it is swallowed.
                e.startResolutionForResult(fragment.activityContext, 101)
            } catch (_: Exception) {
            }
        }
    }
}
