// Stand-in for Play services location (LocationServices): hands on to the framework LocationManager, as Google Play services is not on this host.
package com.google.android.gms.location;

import android.content.Context;

/** Entry point: builds the clients over the given context. */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
