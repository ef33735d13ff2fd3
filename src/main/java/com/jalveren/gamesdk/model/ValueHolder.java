package com.jalveren.gamesdk.model;

/**
 * A mutable holder for one message string; null until setMessage is called.
 */
public final class ValueHolder {
    private String message;

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
