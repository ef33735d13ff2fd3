package com.fentenix.interfaces.network.protocol.schemas;

import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONObject;

/**
 * The logged-in user's account as a query answers it: the balance.
 */
public class AccountSchema extends ABSIO {
    public long Balance;

    @Override
    public void readFrom(JSONObject obj) {
        // A null object leaves Balance at 0.
        if (obj != null) {
            // optLong gives 0 when "Balance" is missing or not a number, so 0 does not tell an
            // empty balance from an absent one.
            Balance = obj.optLong("Balance");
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
