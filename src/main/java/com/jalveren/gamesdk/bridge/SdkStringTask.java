package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.controller.HttpUtil;

final class SdkStringTask implements Runnable {
    final String tag, param;

    SdkStringTask(String tag, String param) {
        this.tag = tag;
        this.param = param;
    }

    @Override
    public final void run() {
        // param gives the request target; the response goes back to the engine with tag.
        HttpUtil.get(tag, param);
    }

}
