package com.fentenix.interfaces.network.framwork;

import org.json.JSONObject;

/**
 * A protocol object: readFrom fills it from the server's JSON, writeTo puts it into a request's
 * JSON and returns that object.
 */
public abstract class ABSIO {

    public abstract void readFrom(JSONObject obj);

    public abstract JSONObject writeTo(JSONObject obj);
}
