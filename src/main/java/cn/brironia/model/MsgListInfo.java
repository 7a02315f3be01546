/*
 * Holds one page of messages, which Gson reads from a JSON object whose "msg" array fills the list
 * of MsgBean entries; each entry carries id, title, time, content and a status string.
 */
package cn.brironia.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 一页消息
 */

public class MsgListInfo {

    private List<MsgBean> msg;

    /**
     * Gson fills fields by name, so a reply without "msg" leaves getMsg() returning null rather
     * than an empty list.
     */
    public static MsgListInfo objectFromData(String str) {
        return new Gson().fromJson(str, MsgListInfo.class);
    }

    public List<MsgBean> getMsg() {
        return msg;
    }

    /**
     * Serializable because the detail page receives it in its arguments.
     */
    public static class MsgBean implements Serializable {
        /**
         * status : "1" 未读
         */
        private String id;
        private String title;
        private String time;
        private String content;
        private String status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }
    }
}
