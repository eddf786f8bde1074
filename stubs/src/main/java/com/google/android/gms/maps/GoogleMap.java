// Stand-in for Google Maps GoogleMap: draws nothing; keeps the markers, polygons, camera and UI settings the code sets.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);

    GoogleMap() {}

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon p = new Polygon(options);
        polygons.add(p);
        return p;
    }

    public void clear() {
        markers.clear();
        polygons.clear();
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    /** Moves at once; the callback hears onFinish later on the main thread. */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        cameraPosition = update.applyTo(cameraPosition);
        if (callback != null) {
            // onCancel is never called here, while the real map calls it when another camera move
            // interrupts the animation.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() { callback.onFinish(); }
            });
        }
    }

    /** Test read-out: the markers now on the map. */
    public List<Marker> getMarkersForTest() { return Collections.unmodifiableList(new ArrayList<>(markers)); }

    /** Test read-out: the polygons now on the map. */
    public List<Polygon> getPolygonsForTest() { return Collections.unmodifiableList(new ArrayList<>(polygons)); }

    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }
}
