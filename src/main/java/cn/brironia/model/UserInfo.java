package cn.brironia.model;

import java.io.Serializable;

/**
 * 用户信息, parsed with Gson from {"user_info":{...}}. Serializable because it is passed in
 * fragment arguments and events.
 */

public class UserInfo implements Serializable {

    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean implements Serializable {
        /**
         * image : 头像地址
         * nickname : 昵称
         * phone : 手机号
         * realname : 姓名
         * email : 邮箱
         * sex : "0" 男, "1" 女
         */
        private String image;
        private String nickname;
        private String phone;
        private String realname;
        private String email;
        private String sex;

        public String getImage() {
            return image;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getRealname() {
            return realname;
        }

        public String getEmail() {
            return email;
        }

        public String getSex() {
            return sex;
        }
    }
}
