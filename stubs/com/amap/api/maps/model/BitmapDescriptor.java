// Stand-in for the map SDK's BitmapDescriptor (com.amap.api.maps.model): names the drawable
// resource a marker would show; nothing is drawn.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final int resId;

    public BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
