package com.jalveren.gamesdk.network;

/**
 * Answer of a plain HTTP request: the response body, or what went wrong.
 */
public interface ResponseCallback {
    void onSuccess(String response);

    /**
     * Gets either "http status N" or the exception's text.
     */
    void onFailure(String error);
}
