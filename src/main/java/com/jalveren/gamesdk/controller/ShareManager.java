/*
 * Entry point for sharing. A lazily created singleton checks the share category, gets a WeChat API
 * handle and runs the share on a new background thread through WxShareTask. Only category 1 is
 * handled; any other value, and a null API handle, is reported to the callback at once as code 1
 * on the calling thread.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.model.ShareParams;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public final class ShareManager {

    /**
     * Thumbnail edge in pixels, 0x96 = 150, which WxShareTask reads when scaling.
     */
    static int thumbSize;

    private static ShareManager instance;

    static {
        thumbSize = 0x96;
        instance = null;
    }

    private ShareManager() {
        super();
    }

    public static synchronized ShareManager getInstance() {
        if(instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public final void share(final Activity activity, ShareParams shareInfo, ResultCallback callback) {
        switch(shareInfo.getCategory()) {
            case 1: {
                WechatApiHolder.getInstance();
                IWXAPI api = WechatApiHolder.createWxApi(activity);
                if(api == null) {
                    callback.onResult(new ResultBase(1, "wxapi is null"));
                    return;
                }
                new Thread(new WxShareTask(this, shareInfo, callback, activity, api)).start();
                break;
            }
            default: {
                callback.onResult(new ResultBase(1, "invalid share category = " + shareInfo.getCategory()));
            }
        }
    }
}
