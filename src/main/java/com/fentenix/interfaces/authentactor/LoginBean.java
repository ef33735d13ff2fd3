package com.fentenix.interfaces.authentactor;

/**
 * Login parameters: the login name (a phone number or account name) and the password.
 */
public class LoginBean {
    private String loginName;
    private String pwd;

    public LoginBean(String loginName, String pwd) {
        this.loginName = loginName;
        this.pwd = pwd;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * This lets the plain password be replaced by its encrypted form before the request is built.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
