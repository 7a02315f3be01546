/*
 * Plain holder for a driving score and its counted behaviours, such as mileage, consumption,
 * average speed, acceleration, deceleration, turns and overspeed, each kept as a String. The field
 * names match the key names in the sample object in the comment above the fields, and each field
 * has a plain getter and setter with no checks or conversion.
 */
package cn.brironia.model;

public class CarBhBean {
    //"score":"100","mileage": 0,"consume": 0,"avg_speed": 0,"acceleration": 0,
    // "deceleration": 0,"turn": 0,"atigue": 0,"overspeed": 7,"nights": 0,"time": 0
    private String score;
    /**
     * Every field is a String even where the sample shows a number such as 0 or 7, so callers must
     * parse before doing arithmetic, and parsing a null or non-numeric value throws.
     */
    private String mileage;
    private String consume;
    private String avg_speed;
    private String acceleration;
    private String deceleration;
    private String turn;
    private String atigue;
    private String overspeed;
    private String nights;
    private String time;

    /**
     * Returns the score text unchanged, for example "100" from the sample; it stays null until
     * set.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(String avg_speed) {
        this.avg_speed = avg_speed;
    }

    public String getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(String acceleration) {
        this.acceleration = acceleration;
    }

    public String getDeceleration() {
        return deceleration;
    }

    public void setDeceleration(String deceleration) {
        this.deceleration = deceleration;
    }

    public String getTurn() {
        return turn;
    }

    public void setTurn(String turn) {
        this.turn = turn;
    }

    public String getAtigue() {
        return atigue;
    }

    public void setAtigue(String atigue) {
        this.atigue = atigue;
    }

    public String getOverspeed() {
        return overspeed;
    }

    public void setOverspeed(String overspeed) {
        this.overspeed = overspeed;
    }

    public String getNights() {
        return nights;
    }

    public void setNights(String nights) {
        this.nights = nights;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
