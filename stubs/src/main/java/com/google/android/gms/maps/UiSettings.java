// Stand-in for Google Maps UiSettings: no map is drawn here, so its controls and gestures switches change nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {}

    public void setZoomControlsEnabled(boolean e) {}
    public void setCompassEnabled(boolean e) {}
    public void setMyLocationButtonEnabled(boolean e) {}
    public void setIndoorLevelPickerEnabled(boolean e) {}
    public void setMapToolbarEnabled(boolean e) {}
    public void setZoomGesturesEnabled(boolean e) {}
    public void setScrollGesturesEnabled(boolean e) {}
    public void setTiltGesturesEnabled(boolean e) {}
    public void setRotateGesturesEnabled(boolean e) {}
}
