// Stand-in for Google Maps CameraUpdate: a move of the map camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition from);
    }

    private final Move move;

    CameraUpdate(Move move) { this.move = move; }

    CameraPosition applyTo(CameraPosition from) { return move.apply(from); }
}
