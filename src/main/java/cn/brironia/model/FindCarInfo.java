package cn.brironia.model;

/**
 * 寻车: the car's state and last position.
 */

public class FindCarInfo {

    /**
     * carstate : "1" 运行, "2" 熄火, "3" 离线
     * oilwear : 油耗
     * enginespeed : 转速
     * speed : 车速
     * times : 时间
     * longitude, latitude : GPS坐标
     */
    private String carstate;
    private String oilwear;
    private String enginespeed;
    private String speed;
    private String times;
    private double longitude;
    private double latitude;

    public String getCarstate() {
        return carstate;
    }

    public String getOilwear() {
        return oilwear;
    }

    public String getEnginespeed() {
        return enginespeed;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTimes() {
        return times;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
