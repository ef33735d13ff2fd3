package com.fentenix.network;

import org.json.JSONObject;

/**
 * Listener of one request of HttpReqTask. onPreExecute is called before the request is sent; when
 * it ends, dismissPD and then onPostExeute (the server's answer) or onError are called on the main
 * thread.
 */
public interface IHttpReqTaskListener {

    void onPreExecute();

    void onPostExeute(JSONObject result);

    /**
     * QueryPayResult ignores this result and reports only the failure.
     */
    void onError(JSONObject result);

    void dismissPD();
}
