package com.fentenix.interfaces.network.protocol.request;

import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send an SMS code to a phone.
 */
public class SendSmsCodeReq extends ABSIO {
    private final String phoneNumber;

    public SendSmsCodeReq(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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
            // The phone goes under "LoginName", the key the other requests use for it.
            obj.put("LoginName", phoneNumber);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return obj;
    }
}
