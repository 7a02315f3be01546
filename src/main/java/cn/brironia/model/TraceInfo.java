package cn.brironia.model;

import java.util.List;

/**
 * 一天的行程: total for the day and one entry per trip. Every value is held as a String, so the
 * reply may send numbers or strings.
 */

public class TraceInfo {

    /**
     * avg_speed : 平均速度 km/h
     * mileage : 里程 km
     * avg_oil : 油耗 L
     */
    private TotalBean total;
    private List<ListBean> list;

    public TotalBean getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class TotalBean {
        private String avg_speed;
        private String mileage;
        private String avg_oil;

        public String getAvg_speed() {
            return avg_speed;
        }

        public String getMileage() {
            return mileage;
        }

        public String getAvg_oil() {
            return avg_oil;
        }
    }

    public static class ListBean {
        /**
         * startTime, endTime : "HH:mm", joined with the day to make a timestamp
         * travel : 里程 km
         * avg_speed : km/h
         * oil_wear : L
         * datetime : 行驶时长
         * judge : 评价
         * acceleration, deceleration, turn : 急加速、急减速、急转弯次数
         * start_lnglat, end_lnglat : "lng,lat"
         */
        private String startTime;
        private String endTime;
        private String travel;
        private String avg_speed;
        private String oil_wear;
        private String datetime;
        private String judge;
        private String acceleration;
        private String deceleration;
        private String turn;
        private String car_id;
        private String start_lnglat;
        private String end_lnglat;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTravel() {
            return travel;
        }

        public String getAvg_speed() {
            return avg_speed;
        }

        public String getOil_wear() {
            return oil_wear;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getJudge() {
            return judge;
        }

        public String getAcceleration() {
            return acceleration;
        }

        public String getDeceleration() {
            return deceleration;
        }

        public String getTurn() {
            return turn;
        }

        public String getCar_id() {
            return car_id;
        }

        public String getStart_lnglat() {
            return start_lnglat;
        }

        public String getEnd_lnglat() {
            return end_lnglat;
        }
    }
}
