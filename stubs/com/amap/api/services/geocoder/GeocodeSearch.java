// Stand-in for the search SDK's GeocodeSearch (com.amap.api.services.geocoder): the served one asks
// its vendor's servers. This one has no address data: it answers with the coordinates themselves.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeocodeSearch {

    public static final int CODE_OK = 1000;
    public static final int CODE_INVALID_PARAMS = 1901;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        /**
         * address is set when rCode is CODE_OK, null otherwise.
         */
        void onRegeocodeSearched(String address, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Reverse-geocodes one point, answering later on the main thread: "经度 x, 纬度 y 附近" for a
     * valid point, CODE_INVALID_PARAMS for a latitude or longitude out of range.
     */
    public void getFromLocationAsyn(final double latitude, final double longitude) {
        final boolean valid = latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (valid) {
                    listener.onRegeocodeSearched(String.format(Locale.US, "经度 %.6f, 纬度 %.6f 附近", longitude, latitude), CODE_OK);
                } else {
                    listener.onRegeocodeSearched(null, CODE_INVALID_PARAMS);
                }
            }
        });
    }
}
