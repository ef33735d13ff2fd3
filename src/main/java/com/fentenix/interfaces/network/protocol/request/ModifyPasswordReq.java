package com.fentenix.interfaces.network.protocol.request;

import com.fentenix.interfaces.bean.RegisterBean;
import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password reset request: the account type, the login name, the new password and the SMS code of
 * the retrieve-password step.
 */
public class ModifyPasswordReq extends ABSIO {
    private final String accountType;
    private final RegisterBean bean;

    public ModifyPasswordReq(String accountType, RegisterBean bean) {
        this.accountType = accountType;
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
            // AccountType is passed through as given; Pwd is the new password, and SmsCode is the
            // code from the retrieve-password step.
            obj.put("AccountType", accountType);
            obj.put("LoginName", bean.getLoginName());
            obj.put("Pwd", bean.getPwd());
            obj.put("SmsCode", bean.getSmsCode());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return obj;
    }
}
