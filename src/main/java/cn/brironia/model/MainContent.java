/*
 * Holds main-screen settings: an image path and two on/off flags, with getters, setters and a
 * toString.
 */
package cn.brironia.model;

/**
 * 主页面的内容配置bean
 */

public class MainContent {
    private String image;  // 图片路径
    /**
     * Both flags default to false when never set, so an absent value reads as off.
     */
    private boolean msg_status; // 消息提醒开启状态
    private boolean smart_car_status; // 智能车平台操作引导

    public boolean isMsg_status() {
        return msg_status;
    }

    public void setMsg_status(boolean msg_status) {
        this.msg_status = msg_status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSmart_car_status() {
        return smart_car_status;
    }

    public void setSmart_car_status(boolean smart_car_status) {
        this.smart_car_status = smart_car_status;
    }

    @Override
    public String toString() {
        // Quotes the image path but prints the flags bare, for example image='a.png',
        // msg_status=true.
        return "MainContent{" +
                "image='" + image + '\'' +
                ", msg_status=" + msg_status +
                ", smart_car_status=" + smart_car_status +
                '}';
    }
}
