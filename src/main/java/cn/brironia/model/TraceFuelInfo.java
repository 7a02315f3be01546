package cn.brironia.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 里程、油耗统计: one entry per day of a month or per month of a year.
 */

public class TraceFuelInfo {

    private List<ListBean> list;

    public static TraceFuelInfo objectFromData(String str) {
        return new Gson().fromJson(str, TraceFuelInfo.class);
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * mileage : km
         * consume : L
         */
        private String mileage;
        private String consume;

        public String getMileage() {
            return mileage;
        }

        public String getConsume() {
            return consume;
        }
    }
}
