// Stand-in for Play services location (LocationSettingsResponse): the success answer of the stand-in SettingsClient, which asks the framework LocationManager.
package com.google.android.gms.location;

/** The answer to a satisfied location-settings check. */
public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
