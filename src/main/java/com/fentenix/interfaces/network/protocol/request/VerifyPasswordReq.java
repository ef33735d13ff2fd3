package com.fentenix.interfaces.network.protocol.request;

import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the logged-in user's password.
 */
public class VerifyPasswordReq extends ABSIO {
    private final String pwd;

    public VerifyPasswordReq(String pwd) {
        this.pwd = pwd;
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
            // Only the password is sent; the user comes from the session id added in send.
            obj.put("Pwd", pwd);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return obj;
    }
}
