/*
 * Holds the GPS points for track playback from a reply's "list" array; each point keeps its
 * coordinates as one "lng,lat" string beside a numeric speed.
 */
package cn.brironia.model;

import java.util.List;

/**
 * 轨迹回放的GPS点
 */

public class TrackPlayInfo {

    /**
     * lonlat : "lng,lat"
     * speed : km/h
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String lonlat;
        private double speed;

        public String getLonlat() {
            return lonlat;
        }

        public double getSpeed() {
            return speed;
        }
    }
}
