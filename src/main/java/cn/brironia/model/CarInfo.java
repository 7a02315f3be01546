/*
 * Holds one bound car: its ids, plate and logo path, with getters, setters and a toString for
 * logging. Brand id, car id, plate and logo are Strings, while the model and style ids are typed
 * Object.
 */
package cn.brironia.model;

/**
 * 绑车
 */

public class CarInfo {
    /**
     * 车型ID
     car_brand_id: "200"
     车ID
     car_id: "1478"
     车牌
     car_plate
     车款ID
     car_model_id: null
     车型 ID
     car_style_id: null

     car_brand_id:10
     car_style_id:null
     logo:"/image/car/51/250.png"
     car_id"1514"
     car_model_id:"20003"
     */

    private String car_brand_id;
    private String car_id;
    private String car_plate;
    /**
     * Typed Object because the sample shows both null and a quoted id here, so readers must check
     * the runtime type before casting.
     */
    private Object car_model_id;
    private Object car_style_id;

    private String logo;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public void setCar_plate(String car_plate) {
        this.car_plate = car_plate;
    }

    public String getCar_brand_id() {
        return car_brand_id;
    }

    public void setCar_brand_id(String car_brand_id) {
        this.car_brand_id = car_brand_id;
    }

    public Object getCar_model_id() {
        return car_model_id;
    }

    public void setCar_model_id(Object car_model_id) {
        this.car_model_id = car_model_id;
    }

    public Object getCar_style_id() {
        return car_style_id;
    }

    public void setCar_style_id(Object car_style_id) {
        this.car_style_id = car_style_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String toString() {
        // Strings are printed inside single quotes and the Object ids bare, so a plate X with a
        // null model id gives car_plate='X' and car_model_id=null.
        return "CarInfo{" +
                "car_brand_id='" + car_brand_id + '\'' +
                ", car_id='" + car_id + '\'' +
                ", car_plate='" + car_plate + '\'' +
                ", car_model_id=" + car_model_id +
                ", car_style_id=" + car_style_id +
                ", logo='" + logo + '\'' +
                '}';
    }
}
