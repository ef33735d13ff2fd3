package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.controller.HttpUtil;

/**
 * Posts over HTTP as params says; the response goes back to the engine with request.
 */
final class HttpPostTask implements Runnable {
    final String request;
    final String params;

    HttpPostTask(String request, String params) {
        this.request = request;
        this.params = params;
    }

    @Override
    public final void run() {
        // Same argument order as HttpGetTask: request first, then params; swapping them changes
        // the target.
        HttpUtil.post(this.request, this.params);
    }
}
