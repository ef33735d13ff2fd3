package com.fentenix.interfaces.network.protocol.request;

import com.fentenix.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Set password request of the logged-in user: the old and the new password.
 */
public class SetPasswordReq extends ABSIO {
    private final String oldPwd;
    private final String newPwd;

    /**
     * No login name is sent; the user is known by the SessionId that send adds, so this needs a
     * logged-in session.
     */
    public SetPasswordReq(String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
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
            obj.put("OldPwd", oldPwd);
            obj.put("NewPwd", newPwd);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return obj;
    }
}
