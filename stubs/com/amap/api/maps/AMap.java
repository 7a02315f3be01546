// Stand-in for the map SDK's AMap controller (com.amap.api.maps): draws nothing; keeps the markers,
// polylines, camera, traffic flag, UI settings and my-location it is given so they can be read back.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    /** The zoom a bounds move keeps when the camera has not been placed yet. */
    private static final float DEFAULT_ZOOM = 10f;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private CameraUpdate lastCameraUpdate;
    private CameraPosition cameraPosition;
    private boolean trafficEnabled;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        myLocation = location;
                    }
                }
            };

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    /**
     * Moves the camera at once (there is no animation). A bounds move looks at the centre of the
     * bounds and keeps the zoom.
     */
    public void animateCamera(CameraUpdate update) {
        lastCameraUpdate = update;
        if (update.getCameraPosition() != null) {
            cameraPosition = update.getCameraPosition();
        } else if (update.getBounds() != null) {
            LatLngBounds b = update.getBounds();
            LatLng centre = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            float zoom = cameraPosition == null ? DEFAULT_ZOOM : cameraPosition.zoom;
            cameraPosition = new CameraPosition(centre, zoom, 0, 0);
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * A source set while my-location is on is activated at once; the one it replaces is
     * deactivated.
     */
    public void setLocationSource(LocationSource source) {
        if (locationSource != null && locationSource != source) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled) {
            activateLocation();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else if (locationSource != null) {
            locationSource.deactivate();
        }
    }

    /**
     * The last location the location source delivered, or null before the first one.
     */
    public Location getMyLocation() {
        return myLocation;
    }

    /** The markers on the map, in the order added; destroyed ones are left out. */
    public List<Marker> getMarkers() {
        List<Marker> live = new ArrayList<>();
        for (Marker m : markers) {
            if (!m.isDestroyed()) {
                live.add(m);
            }
        }
        return live;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public CameraUpdate getLastCameraUpdate() {
        return lastCameraUpdate;
    }

    /** Where the camera looks after the last move, or null before the first one. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public LocationSource getLocationSource() {
        return locationSource;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    // Lifecycle, from MapView: the location source runs only while the map is resumed.

    void onResume() {
        if (myLocationEnabled) {
            activateLocation();
        }
    }

    void onPause() {
        if (locationSource != null) {
            locationSource.deactivate();
        }
    }

    void onDestroy() {
        onPause();
    }

    private void activateLocation() {
        if (locationSource != null) {
            locationSource.activate(myLocationListener);
        }
    }
}
