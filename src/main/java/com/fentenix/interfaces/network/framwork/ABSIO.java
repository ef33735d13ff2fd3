package com.fentenix.interfaces.network.framwork;

import org.json.JSONObject;

/**
 * A protocol object: readFrom fills it from the server's JSON, writeTo puts it into a request's
 * JSON and returns that object. A response decoded by decodeJson also holds the answer's header.
 */
public abstract class ABSIO {

    /**
     * The header of every answer of the pay server: its return code and message.
     */
    public static class Header {
        public int RetCode;
        public String ErrMsg;
    }

    /**
     * Set only by decodeJson, so an object built with new has a null header.
     */
    private Header header;

    public abstract void readFrom(JSONObject obj);

    public abstract JSONObject writeTo(JSONObject obj);

    public Header getHeader() {
        return header;
    }

    /**
     * A new object of the type, with the header and readFrom filled from the JSON; null for a null
     * JSON or a type that cannot be made.
     */
    public static ABSIO decodeJson(Class<? extends ABSIO> type, JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            // newInstance needs a no-argument constructor; request types such as LoginReq have
            // none, so decodeJson returns null for them.
            ABSIO io = type.newInstance();
            io.header = new Header();
            // A missing RetCode reads as -1, never as the success code 0.
            io.header.RetCode = json.optInt("RetCode", -1);
            io.header.ErrMsg = json.optString("ErrMsg");
            io.readFrom(json);
            return io;
        } catch (Exception e) {
            // A failure inside readFrom also gives null.
            return null;
        }
    }
}
