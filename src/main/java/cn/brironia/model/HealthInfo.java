/*
 * Holds a vehicle health response: a status code and one nested ListBean carrying fault,
 * discharge, voltage, idie, brake, times and car plate text. Both classes offer a static
 * objectFromData that builds an instance from a JSON string with a fresh Gson, which maps keys to
 * fields by field name.
 */
package cn.brironia.model;

import com.google.gson.Gson;

/**
 * 健康数据模型
 */

public class HealthInfo {


    /**
     * Stays 0 when the JSON has no status key, since Gson leaves absent primitives at their
     * default.
     */
    private int status;
    /**
     * fault : 0
     * discharge : 0
     * voltage : 0
     * idie : 100
     * brake : 412
     * times : 1970-01-01 00:00
     * car_plate : 车牌号
     */
    private ListBean list;

    /**
     * Gson returns null for a null string and throws JsonSyntaxException on malformed JSON;
     * renaming a field breaks the mapping for its key.
     */
    public static HealthInfo objectFromData(String str) {
        return new Gson().fromJson(str, HealthInfo.class);
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Parsed from the value under the list key, which must be one object, not an array; each value
     * is kept as text.
     */
    public static class ListBean {
        private String fault;
        private String discharge;
        private String voltage;
        private String idie;
        private String brake;
        private String times;
        private String car_plate;

        public static ListBean objectFromData(String str) {
            return new Gson().fromJson(str, ListBean.class);
        }

        public String getFault() {
            return fault;
        }

        public void setFault(String fault) {
            this.fault = fault;
        }

        public String getDischarge() {
            return discharge;
        }

        public void setDischarge(String discharge) {
            this.discharge = discharge;
        }

        public String getVoltage() {
            return voltage;
        }

        public void setVoltage(String voltage) {
            this.voltage = voltage;
        }

        public String getIdie() {
            return idie;
        }

        public void setIdie(String idie) {
            this.idie = idie;
        }

        public String getBrake() {
            return brake;
        }

        public void setBrake(String brake) {
            this.brake = brake;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getCar_plate() {
            return car_plate;
        }

        public void setCar_plate(String car_plate) {
            this.car_plate = car_plate;
        }
    }
}
