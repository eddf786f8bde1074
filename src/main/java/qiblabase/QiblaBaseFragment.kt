/*
 * Renames the location-permission base's hooks for the Qibla pager screen: onLocationReady
 * forwards to onReady, which subclasses override.
 */
package qiblabase

import app.location.LocationPermissionFragment

/**
 * Base of the Qibla pager screen: LocationPermissionFragment under the names the screen uses.
 */
abstract class QiblaBaseFragment : LocationPermissionFragment() {
    /** Called once location settings are satisfied. */
    open fun onReady() {}

    override fun onLocationReady() = onReady()

    /**
     * Shows the base's enable-location dialog.
     */
    fun showPermissionPrompt() = showEnableLocationDialog()
}
