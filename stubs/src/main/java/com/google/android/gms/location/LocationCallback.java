// Stand-in for Play services location (LocationCallback): called by the stand-in client with fixes from the framework LocationManager.
package com.google.android.gms.location;

/** Receives location results and availability changes; both default to doing nothing. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
