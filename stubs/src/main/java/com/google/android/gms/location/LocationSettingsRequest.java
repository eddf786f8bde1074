// Stand-in for Play services location (LocationSettingsRequest): the request the stand-in SettingsClient answers from the framework LocationManager.
package com.google.android.gms.location;

/** A location-settings check; the app builds it with no location requests. */
public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
