/*
 * Holds one car entry: a status code and a carData object with address, ids, plate, starting
 * mileage, logo path, serial id, travel totals and a times text. Every CarDataBean field is a
 * String except travel, whose nested TravelBean keeps total mileage and average consumption as
 * doubles. Field names match the keys in the sample comment, and the accessors do no checks or
 * conversion.
 */
package cn.brironia.model;

/**
 * 我的车 list 数据解析
 */

public class MyCarInfo {
    /**
     * "carData": {
     * "address": "...",
     * "car_id": "868",
     * "car_brand_id": "100",
     * "car_model_id": "0",
     * "car_style_id": "0",
     * "car_plate": "...",
     * "initial_mileage": "0",
     * "logo": "/image/car/2100/8.png",
     * "serial_id": null,
     * "travel": {
     * "total_mileage": 2.5,
     * "avg_consume": 3.2
     * },
     * "times": "02/24 15:30"
     */

    private int status;
    /**
     * Stays null when nothing was set, so callers must check it before reading any car field.
     */
    private CarDataBean carData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CarDataBean getCarData() {
        return carData;
    }

    public void setCarData(CarDataBean carData) {
        this.carData = carData;
    }


    public static class CarDataBean {
        private String address;
        private String car_id;
        private String car_brand_id;
        /**
         * Unlike the Object-typed ids in CarInfo, the model and style ids here are Strings, and
         * the sample gives "0" for both.
         */
        private String car_model_id;
        private String car_style_id;
        private String car_plate;
        /**
         * initial_mileage is text, "0" in the sample, and needs parsing before use in arithmetic.
         */
        private String initial_mileage;
        private String logo;
        /**
         * serial_id is null in the sample, so readers should allow a missing value.
         */
        private String serial_id;
        /**
         * travel may be null when absent; the doubles inside it default to 0.0 until set.
         */
        private TravelBean travel;
        private String times;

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

        public String getCar_model_id() {
            return car_model_id;
        }

        public void setCar_model_id(String car_model_id) {
            this.car_model_id = car_model_id;
        }

        public String getCar_style_id() {
            return car_style_id;
        }

        public void setCar_style_id(String car_style_id) {
            this.car_style_id = car_style_id;
        }

        public String getInitial_mileage() {
            return initial_mileage;
        }

        public void setInitial_mileage(String initial_mileage) {
            this.initial_mileage = initial_mileage;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSerial_id() {
            return serial_id;
        }

        public void setSerial_id(String serial_id) {
            this.serial_id = serial_id;
        }

        public TravelBean getTravel() {
            return travel;
        }

        public void setTravel(TravelBean travel) {
            this.travel = travel;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public static class TravelBean {
            /**
             * Numeric here unlike the other car fields; for the sample values 2.5 and 3.2 these
             * hold those doubles directly, and they read 0.0 when unset.
             */
            private double total_mileage;
            private double avg_consume;

            public double getTotal_mileage() {
                return total_mileage;
            }

            public void setTotal_mileage(double total_mileage) {
                this.total_mileage = total_mileage;
            }

            public double getAvg_consume() {
                return avg_consume;
            }

            public void setAvg_consume(double avg_consume) {
                this.avg_consume = avg_consume;
            }
        }
    }
}
