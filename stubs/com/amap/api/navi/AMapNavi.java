// Stand-in for the navigation SDK's engine (com.amap.api.navi.AMapNavi): the served one plans on
// its vendor's servers. This one joins the given points with straight segments and measures them.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMapNavi {

    public static final int ERROR_INVALID_POINTS = 2;

    private static final double EARTH_RADIUS_M = 6371008.8;
    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private boolean initDone;
    private List<NaviLatLng> route;
    private int routeLength;
    private boolean naviStarted;
    private int naviType;

    /**
     * The one engine of the Application; a new one after destroy(). Init success is reported on the
     * main thread after this returns, to every listener added by then (and to later ones when they
     * are added).
     */
    public static synchronized AMapNavi getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (instance == null || instance.context != app) {
            instance = new AMapNavi(app);
        }
        return instance;
    }

    private AMapNavi(Context context) {
        this.context = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                initDone = true;
                for (AMapNaviListener l : snapshot()) {
                    l.onInitNaviSuccess();
                }
            }
        });
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (initDone) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) {
                        listener.onInitNaviSuccess();
                    }
                }
            });
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Plans a drive from from.get(0) through the way points to to.get(0) as straight segments; the
     * strategy is not used. Reports success or failure later on the main thread; returns false when
     * the points are missing or out of range.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> ways, int strategy) {
        List<NaviLatLng> points = new ArrayList<>();
        if (from != null && !from.isEmpty()) {
            points.add(from.get(0));
        }
        if (ways != null) {
            points.addAll(ways);
        }
        if (to != null && !to.isEmpty()) {
            points.add(to.get(0));
        }
        boolean valid = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        for (NaviLatLng p : points) {
            valid = valid && p != null && isValid(p);
        }
        if (!valid) {
            route = null;
            reportRouteFailure(ERROR_INVALID_POINTS);
            return false;
        }
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        route = Collections.unmodifiableList(points);
        routeLength = (int) Math.round(length);
        naviStarted = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : snapshot()) {
                    l.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    /**
     * Starts guidance along the planned route and reports it; false when no route is planned.
     */
    public boolean startNavi(final int type) {
        if (route == null) {
            return false;
        }
        naviStarted = true;
        naviType = type;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : snapshot()) {
                    l.onStartNavi(type);
                }
            }
        });
        return true;
    }

    public void stopNavi() {
        naviStarted = false;
    }

    /**
     * Stops guidance, drops every listener and pending report; getInstance then makes a new engine.
     */
    public void destroy() {
        stopNavi();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** The planned route's points (start, way points, end), or null when none is planned. */
    public List<NaviLatLng> getRoutePoints() {
        return route;
    }

    /** The planned route's length in metres. */
    public int getRouteLength() {
        return routeLength;
    }

    public boolean isNaviStarted() {
        return naviStarted;
    }

    public int getNaviType() {
        return naviType;
    }

    private void reportRouteFailure(final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : snapshot()) {
                    l.onCalculateRouteFailure(code);
                }
            }
        });
    }

    private List<AMapNaviListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    private static boolean isValid(NaviLatLng p) {
        return p.getLatitude() >= -90 && p.getLatitude() <= 90
                && p.getLongitude() >= -180 && p.getLongitude() <= 180;
    }

    /** Great-circle (haversine) distance in metres. */
    private static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
