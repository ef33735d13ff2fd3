/*
 * Holds an order query answer decoded from JSON: the pay result text, the app signature, and the
 * account and pay type list only when the server includes them. readFrom fills the fields and the
 * getters hand them out; QueryPayResult reads the header's RetCode with the pay result to pick
 * success or failure.
 */
package com.fentenix.interfaces.network.protocol.response;

import com.fentenix.interfaces.network.framwork.ABSIO;
import com.fentenix.interfaces.network.protocol.schemas.AccountSchema;
import com.fentenix.interfaces.network.protocol.schemas.PayTypesSchema;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to an order query: the pay result, the server's signature of a paid order for the
 * app, and the logged-in user's account and the pay types when the server sends them.
 */
public class QueryRsp extends ABSIO {
    private String payResult;
    private String appRespSign;
    private AccountSchema accountInfo;
    private List<PayTypesSchema> payTypesSchemaList;

    @Override
    public void readFrom(JSONObject obj) {
        // optString gives "" for a missing key, so these two fields become "" rather than staying
        // unset.
        payResult = obj.optString("PayResult");
        appRespSign = obj.optString("AppRespSign");
        // has() is also true for a non-object value; optJSONObject then yields null, and
        // AccountSchema.readFrom skips a null object, leaving Balance at 0.
        if (obj.has("AccountInfo")) {
            accountInfo = new AccountSchema();
            accountInfo.readFrom(obj.optJSONObject("AccountInfo"));
        }
        JSONArray payTypes = obj.optJSONArray("PayTypes");
        // Without a "PayTypes" array the list stays null rather than empty, so callers of
        // getPayTypesSchemaList must check for null.
        if (payTypes != null) {
            payTypesSchemaList = new ArrayList<PayTypesSchema>();
            for (int i = 0; i < payTypes.length(); i++) {
                PayTypesSchema schema = new PayTypesSchema();
                schema.readFrom(payTypes.optJSONObject(i));
                payTypesSchemaList.add(schema);
            }
        }
    }

    @Override
    public JSONObject writeTo(JSONObject obj) {
        return null;
    }

    public String getErrMsg() {
        // Gives "" when no header was decoded.
        return getHeader() != null ? getHeader().ErrMsg : "";
    }

    public String getPayResult() {
        return payResult;
    }

    public String getAppRespSign() {
        return appRespSign;
    }

    public AccountSchema getAccountInfo() {
        return accountInfo;
    }

    public List<PayTypesSchema> getPayTypesSchemaList() {
        return payTypesSchemaList;
    }
}
