package com.fentenix.interfaces.network.protocol.request;

import com.fentenix.interfaces.bean.RegisterBean;
import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Register request: the login name, the password and the SMS code sent to that phone.
 */
public class RegisterReq extends ABSIO {
    private final RegisterBean bean;

    public RegisterReq(RegisterBean bean) {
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
            // The same keys as ModifyPasswordReq without AccountType; the SMS code must be the one
            // sent to this LoginName.
            obj.put("LoginName", bean.getLoginName());
            obj.put("Pwd", bean.getPwd());
            obj.put("SmsCode", bean.getSmsCode());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return obj;
    }
}
