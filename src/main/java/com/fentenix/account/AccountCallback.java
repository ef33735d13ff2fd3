package com.fentenix.account;

import org.json.JSONObject;

/**
 * Exactly one of these methods is called per response, and only when the result is non-null.
 */
public interface AccountCallback {

    /**
     * onSuccess:(操作成功回调)
     * 
     * @param jsonObject
     *            某项操作response返回的json对象
     * @return void
     */
    public void onSuccess(JSONObject jsonObject);

    /**
     * onFailure:(操作失败回调)
     * 
     * @param jsonObject
     *            某项操作response返回的json对象
     * @return void
     */
    public void onFailure(JSONObject jsonObject);
}
