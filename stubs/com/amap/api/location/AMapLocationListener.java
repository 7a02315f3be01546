// Stand-in for the location SDK's listener (com.amap.api.location): receives each fix the
// location client reads from the device.
package com.amap.api.location;

import android.location.Location;

public interface AMapLocationListener {

    void onLocationChanged(Location location);
}
