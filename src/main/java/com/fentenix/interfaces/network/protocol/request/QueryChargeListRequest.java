package com.fentenix.interfaces.network.protocol.request;

import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONObject;

/**
 * Asks for the charge amounts; it carries nothing but the session that every request carries.
 */
public class QueryChargeListRequest extends ABSIO {

    /**
     * A request is only sent, so nothing is read back into it.
     */
    @Override
    public void readFrom(JSONObject obj) {
    }

    @Override
    public JSONObject writeTo(JSONObject obj) {
        // Adds nothing; send still adds SessionId when a user is logged in.
        return obj;
    }
}
