package com.fentenix.interfaces.network.protocol.request;

import com.fentenix.interfaces.authentactor.LoginBean;
import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login request: the login name and the password (encrypted by AccountManager).
 */
public class LoginReq extends ABSIO {
    private final LoginBean bean;

    public LoginReq(LoginBean bean) {
        this.bean = bean;
    }

    /**
     * A request is only sent, so nothing is read back into it.
     */
    @Override
    public void readFrom(JSONObject obj) {
    }

    @Override
    public JSONObject writeTo(JSONObject obj) {
        try {
            obj.put("LoginName", bean.getLoginName());
            // Pwd is sent as the bean holds it, so the encrypted password must be set on the bean
            // before writeTo.
            obj.put("Pwd", bean.getPwd());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return obj;
    }
}
