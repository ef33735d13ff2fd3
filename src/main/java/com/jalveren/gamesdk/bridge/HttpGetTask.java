package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.controller.HttpUtil;

/**
 * Both fields are final, so the GET uses exactly the values given at construction.
 */
final class HttpGetTask implements Runnable {
    final String request, params;

    HttpGetTask(String request, String params) {
        this.request = request;
        this.params = params;
    }

    @Override
    public final void run() {
        // params gives the request target; the response goes back to the engine with request.
        HttpUtil.get(request, params);
    }

}
