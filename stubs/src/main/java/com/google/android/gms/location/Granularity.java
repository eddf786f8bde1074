// Stand-in for Play services location (Granularity): the real constant values; the stand-in client hands on to the framework LocationManager.
package com.google.android.gms.location;

/** Location granularities, with the values of the real library (an annotation there too). */
public @interface Granularity {
    int GRANULARITY_PERMISSION_LEVEL = 0;
    int GRANULARITY_COARSE = 1;
    int GRANULARITY_FINE = 2;
}
