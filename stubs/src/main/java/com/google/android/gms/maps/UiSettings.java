// Stand-in for Google Maps UiSettings: keeps the switches the code sets.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls, compass = true, myLocationButton = true, indoorLevelPicker = true,
            mapToolbar = true, zoomGestures = true, scrollGestures = true, tiltGestures = true,
            rotateGestures = true;

    UiSettings() {}

    public void setZoomControlsEnabled(boolean e) { zoomControls = e; }
    public void setCompassEnabled(boolean e) { compass = e; }
    public void setMyLocationButtonEnabled(boolean e) { myLocationButton = e; }
    public void setIndoorLevelPickerEnabled(boolean e) { indoorLevelPicker = e; }
    public void setMapToolbarEnabled(boolean e) { mapToolbar = e; }
    public void setZoomGesturesEnabled(boolean e) { zoomGestures = e; }
    public void setScrollGesturesEnabled(boolean e) { scrollGestures = e; }
    public void setTiltGesturesEnabled(boolean e) { tiltGestures = e; }
    public void setRotateGesturesEnabled(boolean e) { rotateGestures = e; }

    public boolean isZoomControlsEnabled() { return zoomControls; }
    public boolean isCompassEnabled() { return compass; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
    public boolean isScrollGesturesEnabled() { return scrollGestures; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
    public boolean isRotateGesturesEnabled() { return rotateGestures; }
}
