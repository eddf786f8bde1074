// Stand-in for Google Maps CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override public CameraPosition apply(CameraPosition from) { return cameraPosition; }
        });
    }

    /** Centres on the bounds, looking straight north and down; the zoom is not computed (kept). */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int padding) {
        // The padding is ignored here, while the real factory keeps that many pixels between the
        // bounds and the map's edges.
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override public CameraPosition apply(CameraPosition from) {
                return new CameraPosition(bounds.getCenter(), from.zoom, 0f, 0f);
            }
        });
    }
}
