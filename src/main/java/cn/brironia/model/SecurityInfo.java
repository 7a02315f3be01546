/*
 * Holds the security alarm settings that Gson reads from a JSON object with one nested
 * {"status":...} object per alarm kind; each getter returns that nested bean, whose status string
 * is the on/off flag or the vibrate level.
 */
package cn.brironia.model;

import com.google.gson.Gson;

/**
 * 安防告警设置
 */

public class SecurityInfo {

    /**
     * engine_on, tow, pullout_obd, low_voltage : {"status":"0"} off or {"status":"1"} on
     * vibrate : {"status":"0"} off, "1".."5" 级别
     */
    private AlarmBean engine_on;
    private AlarmBean tow;
    private AlarmBean pullout_obd;
    private AlarmBean low_voltage;
    private AlarmBean vibrate;

    /**
     * A key missing from the reply leaves its getter returning null, so callers check before
     * reading status.
     */
    public static SecurityInfo objectFromData(String str) {
        return new Gson().fromJson(str, SecurityInfo.class);
    }

    public AlarmBean getEngine_on() {
        return engine_on;
    }

    public AlarmBean getTow() {
        return tow;
    }

    public AlarmBean getPullout_obd() {
        return pullout_obd;
    }

    public AlarmBean getLow_voltage() {
        return low_voltage;
    }

    public AlarmBean getVibrate() {
        return vibrate;
    }

    public static class AlarmBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
