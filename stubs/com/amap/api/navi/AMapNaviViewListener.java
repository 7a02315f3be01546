// Stand-in for the navigation SDK's view listener (com.amap.api.navi): what the guidance view
// reports to its host.
package com.amap.api.navi;

public interface AMapNaviViewListener {

    /** The user left the guidance screen. */
    void onNaviCancel();
}
