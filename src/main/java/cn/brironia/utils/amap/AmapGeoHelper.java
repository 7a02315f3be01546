package cn.brironia.utils.amap;

import android.content.Context;

import com.amap.api.services.geocoder.GeocodeSearch;

/**
 * Turns a point into an address text through the map SDK's reverse geocoding. The answer comes
 * later, on the main thread (a missing point is refused at once).
 */
public class AmapGeoHelper {

    public interface OnReGeoCallback {
        void onSuccess(String address);

        void onError(String message);
    }

    /**
     * @param lngLat [0] = longitude, [1] = latitude
     */
    public static void initReGeo(Context context, double[] lngLat, final OnReGeoCallback callback) {
        if (lngLat == null || lngLat.length < 2) {
            callback.onError("地址解析失败");
            return;
        }
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(String address, int rCode) {
                if (rCode == GeocodeSearch.CODE_OK && address != null) {
                    callback.onSuccess(address);
                } else {
                    callback.onError("地址解析失败(" + rCode + ")");
                }
            }
        });
        search.getFromLocationAsyn(lngLat[1], lngLat[0]);
    }
}
