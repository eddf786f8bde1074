// Stand-in for Play services location (LocationListener): the listener interface; the stand-in client hands on to the framework LocationManager.
package com.google.android.gms.location;

import android.location.Location;

/** Receives single locations. */
public interface LocationListener {
    void onLocationChanged(Location location);
}
