package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.controller.HttpUtil;

/**
 * Posts the stored value over HTTP; the response goes back to the engine with the key.
 */
final class ConfigApplyTask implements Runnable {
    final String key;
    final String value;

    ConfigApplyTask(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    @Override
    public final void run() {
        HttpUtil.post(this.key, this.value);
    }
}
