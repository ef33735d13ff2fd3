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
        // Only param is passed to HttpUtil.get, as the request target; tag is unused.
        HttpUtil.get(param);
    }

}
