/*
 * Extends the location-permission base for the compass screen: location readiness is forwarded to
 * onPermissionGranted, and injectFields fills CompassFragment's image loader and torch from the
 * singleton component.
 */
package app.compass.observer

import app.ads.TorchController
import app.di.FragmentComponentImpl
import app.location.LocationPermissionFragment
import coil.ImageLoader
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment

/**
 * Base of the compass screen: LocationPermissionFragment (its location prompts and settings check),
 * plus the compass screen's injected image loader and torch.
 */
abstract class BaseFragment : LocationPermissionFragment() {
    /** Called once location settings are satisfied. */
    open fun onPermissionGranted() {}

    override fun onLocationReady() = onPermissionGranted()

    fun promptEnableGps() = showEnableLocationDialog()

    override fun injectFields() {
        // Guard so later calls do not repeat the provider lookups.
        if (injected) return
        super.injectFields()
        val component = generatedComponent() as FragmentComponentImpl
        // The cast limits this base to CompassFragment; any other subclass fails here with
        // ClassCastException.
        val fragment = this as CompassFragment
        fragment.imageLoader = component.singletonComponent.serviceProvider.get() as ImageLoader
        fragment.flashlightProvider = component.singletonComponent.torchControllerProvider.get() as TorchController
    }
}
