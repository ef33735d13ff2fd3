package com.jalveren.gamesdk.network;

/**
 * Answer of a signed request: code 0 with the response body, or the failure code.
 */
public interface HttpCallback {
    /**
     * Code 0 means HTTP 200. Any other value is the HTTP status, or -1 when the server could not
     * be reached.
     */
    void onResult(int code, String body);
}
