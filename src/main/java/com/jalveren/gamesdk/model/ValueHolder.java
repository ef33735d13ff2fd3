package com.jalveren.gamesdk.model;

/**
 * A mutable holder for one token string; null until setToken is called.
 */
public final class ValueHolder {
    private String token;

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
