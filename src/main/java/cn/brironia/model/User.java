/*
 * Carries what the user typed on the login, register and password-reset forms: the account, the
 * password, its confirmation and the SMS code, each set and read through plain accessors.
 */
package cn.brironia.model;

/**
 * 登录、注册、找回密码的输入
 */

public class User {
    private String account;
    private String pwd;
    private String pwd_confirm;
    /**
     * 短信验证码
     */
    private String auth;

    public User() {
    }

    /**
     * Login needs only these two, so the confirmation and the code stay null.
     */
    public User(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setPwd_confirm(String pwd_confirm) {
        this.pwd_confirm = pwd_confirm;
    }

    public String getPwd_confirm() {
        return pwd_confirm;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
