// Stand-in for the map SDK's Marker (com.amap.api.maps.model): a marker added to the map, keeping
// its options, position, visibility, rotation, info-window and destroyed state.
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;
    private LatLng position;
    private boolean visible = true;
    private float rotateAngle;
    private boolean infoWindowShown;
    private boolean destroyed;

    public Marker(MarkerOptions options) {
        this.options = options;
        this.position = options.getPosition();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    /**
     * Takes the marker off the map; AMap.getMarkers() no longer lists it.
     */
    public void destroy() {
        destroyed = true;
        infoWindowShown = false;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
