// Stand-in for the navigation SDK's engine listener (com.amap.api.navi): what AMapNavi reports,
// always on the main thread.
package com.amap.api.navi;

public interface AMapNaviListener {

    void onInitNaviSuccess();

    void onInitNaviFailure();

    void onCalculateRouteSuccess();

    void onCalculateRouteFailure(int errorCode);

    void onStartNavi(int type);
}
