// Stand-in for Play services location (LocationAvailability): whether a provider of the framework LocationManager is enabled for the stand-in client.
package com.google.android.gms.location;

/** Whether locations can currently be delivered. */
public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
