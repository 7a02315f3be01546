package cn.brironia.utils;

import java.util.regex.Pattern;

/**
 * 输入检查: each method returns null when the input is valid, else the message to show.
 */

public class InputTextCheckUtil {

    /**
     * 大陆手机号: 11 digits starting with 13..19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static String checkAccount(String account) {
        if (account == null || account.length() == 0) {
            return "手机号不能为空";
        }
        if (!PHONE.matcher(account).matches()) {
            return "请输入正确的手机号";
        }
        return null;
    }

    public static String checkPwd(String pwd) {
        if (pwd == null || pwd.length() == 0) {
            return "密码不能为空";
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            return "密码长度为6-16位";
        }
        return null;
    }
}
