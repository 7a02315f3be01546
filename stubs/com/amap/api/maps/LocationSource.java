// Stand-in for the map SDK's LocationSource (com.amap.api.maps): what feeds the map's my-location
// layer. The map activates it with a listener and deactivates it when it no longer needs fixes.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
