package com.fentenix.interfaces.network.protocol.schemas;

import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One pay type of the cashier: its id, its name, its key (such as "wx", "qq", "tc", "gc") and the
 * class of the channel SDK that pays with it.
 */
public class PayTypesSchema extends ABSIO implements Serializable {
    public int ID;
    public String Name;
    public String Key;
    public String Entry;

    @Override
    public void readFrom(JSONObject obj) {
        // A null object leaves ID at 0 and the strings null. Otherwise a missing field reads as 0
        // or "".
        if (obj != null) {
            ID = obj.optInt("ID");
            Name = obj.optString("Name");
            Key = obj.optString("Key");
            Entry = obj.optString("Entry");
        }
    }

    /**
     * This type is only read, never sent, so writeTo always returns null.
     */
    @Override
    public JSONObject writeTo(JSONObject obj) {
        return null;
    }
}
