// Stand-in for the map SDK's CameraUpdate (com.amap.api.maps): a camera move, either to a
// position or to fit a bounds with padding. Made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {

    private final CameraPosition cameraPosition;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition cameraPosition, LatLngBounds bounds, int padding) {
        this.cameraPosition = cameraPosition;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The position moved to, or null for a bounds update. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The bounds to fit, or null for a position update. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }
}
