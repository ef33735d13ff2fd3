package com.fentenix.interfaces.network.protocol.request;

import com.fentenix.interfaces.bean.RegisterBean;
import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the SMS code that the server sent to a phone: the login name (the phone) and the code.
 */
public class VerifyPhoneSmsCodeReq extends ABSIO {
    private final RegisterBean bean;

    public VerifyPhoneSmsCodeReq(RegisterBean bean) {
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
            // The bean's password is not sent, so a RegisterBean with a null password works here.
            obj.put("LoginName", bean.getLoginName());
            obj.put("SmsCode", bean.getSmsCode());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return obj;
    }
}
