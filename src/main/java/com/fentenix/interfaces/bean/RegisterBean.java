package com.fentenix.interfaces.bean;

/**
 * Parameters of register, SMS code checks and password reset: the login name (a phone number),
 * the password and the SMS code that the server sent to that phone.
 */
public class RegisterBean {
    private String loginName;
    private String pwd;
    private String smsCode;

    /**
     * For an SMS code check the password may be absent, since VerifyPhoneSmsCodeReq sends only the
     * name and the code.
     */
    public RegisterBean(String loginName, String pwd, String smsCode) {
        this.loginName = loginName;
        this.pwd = pwd;
        this.smsCode = smsCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
