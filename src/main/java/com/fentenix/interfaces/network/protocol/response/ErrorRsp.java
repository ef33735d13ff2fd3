package com.fentenix.interfaces.network.protocol.response;

import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONObject;

/**
 * A request that did not reach the server or could not be read, as HttpReqTask reports it.
 */
public class ErrorRsp extends ABSIO {
    private String errorMsg;

    @Override
    public void readFrom(JSONObject obj) {
        // "Msg" is the key send writes for a failed request; when it is missing, including when
        // the exception had no message, this is "".
        errorMsg = obj.optString("Msg");
    }

    /**
     * This type is only read, never sent, so writeTo always returns null.
     */
    @Override
    public JSONObject writeTo(JSONObject obj) {
        return null;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
