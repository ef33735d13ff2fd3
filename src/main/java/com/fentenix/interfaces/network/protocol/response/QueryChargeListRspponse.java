/*
 * Reads the charge list answer from JSON into the trade string TT and a list of RechrSelectsSchema
 * entries, each entry filled by its own readFrom.
 */
package com.fentenix.interfaces.network.protocol.response;

import com.fentenix.interfaces.network.framwork.ABSIO;
import com.fentenix.interfaces.network.protocol.schemas.RechrSelectsSchema;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to the charge list request: the charge trade (TT) and the amounts to choose from.
 */
public class QueryChargeListRspponse extends ABSIO {
    public String TT;
    /**
     * Starts empty, and readFrom appends to it, so calling readFrom twice on one object lists the
     * entries twice.
     */
    public List<RechrSelectsSchema> Rechrs = new ArrayList<RechrSelectsSchema>();

    @Override
    public void readFrom(JSONObject obj) {
        TT = obj.optString("TT");
        JSONArray rechrs = obj.optJSONArray("Rechrs");
        // A missing or non-array "Rechrs" leaves the list empty; the null test sits in the loop
        // condition so it runs before length().
        for (int i = 0; rechrs != null && i < rechrs.length(); i++) {
            RechrSelectsSchema schema = new RechrSelectsSchema();
            schema.readFrom(rechrs.optJSONObject(i));
            Rechrs.add(schema);
        }
    }

    @Override
    public JSONObject writeTo(JSONObject obj) {
        return null;
    }
}
