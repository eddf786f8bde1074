// Stand-in for Play services location (Priority): the real constant values; the stand-in client hands on to the framework LocationManager.
package com.google.android.gms.location;

/** Location request priorities, with the values of the real library (an annotation there too). */
public @interface Priority {
    int PRIORITY_HIGH_ACCURACY = 100;
    int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    int PRIORITY_LOW_POWER = 104;
    int PRIORITY_PASSIVE = 105;
}
