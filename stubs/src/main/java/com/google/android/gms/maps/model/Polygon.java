// Stand-in for Google Maps Polygon: a polygon drawn on a GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<LatLng> points;
    private final int strokeColor;
    private final int fillColor;
    private final List<PatternItem> strokePattern;

    /** Made by GoogleMap.addPolygon. */
    public Polygon(PolygonOptions options) {
        points = new ArrayList<>(options.getPoints());
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
        strokePattern = options.getStrokePattern();
    }

    public List<LatLng> getPoints() { return points; }
    public int getStrokeColor() { return strokeColor; }
    public int getFillColor() { return fillColor; }
    public List<PatternItem> getStrokePattern() { return strokePattern; }
}
