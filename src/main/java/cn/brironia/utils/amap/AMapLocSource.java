package cn.brironia.utils.amap;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;

/**
 * Feeds the map's my-location layer from the location client. Creating it makes it the map's
 * location source and turns my-location on, which activates it at once; from then on
 * map.getMyLocation() follows the device. deactivate() stops the client; the map activates it
 * again when it resumes (MapView.onResume), and activating a running source only swaps the
 * listener.
 */
public class AMapLocSource implements LocationSource, AMapLocationListener {

    private final Context context;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mClient;

    public AMapLocSource(Activity activity, AMap map) {
        this.context = activity.getApplicationContext();
        map.setLocationSource(this);
        map.setMyLocationEnabled(true);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mClient == null) {
            mClient = new AMapLocationClient(context);
            mClient.setLocationListener(this);
            mClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
            mClient = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (mListener != null && location != null) {
            mListener.onLocationChanged(location);
        }
    }
}
