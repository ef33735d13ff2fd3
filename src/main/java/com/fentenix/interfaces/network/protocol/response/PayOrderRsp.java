package com.fentenix.interfaces.network.protocol.response;

import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONObject;

/**
 * The answer to an order: how the pay is made (Invoke "NO", "WEB" or "SDK"), what the channel is
 * given (PayParam), the trade (TT) and the order (OT).
 */
public class PayOrderRsp extends ABSIO {
    public String Invoke;
    public String PayParam;
    public boolean isHidden;
    public String TT;
    public String OT;

    @Override
    public void readFrom(JSONObject obj) {
        // optString gives "" for a missing key, so an absent Invoke is "", which is none of "NO",
        // "WEB" or "SDK".
        Invoke = obj.optString("Invoke");
        PayParam = obj.optString("PayParam");
        // A missing IsHidden reads as false.
        isHidden = obj.optBoolean("IsHidden");
        TT = obj.optString("TT");
        OT = obj.optString("OT");
    }

    /**
     * This type is only read, never sent, so writeTo always returns null.
     */
    @Override
    public JSONObject writeTo(JSONObject obj) {
        return null;
    }
}
