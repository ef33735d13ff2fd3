package com.jalveren.gamesdk.model;

/**
 * Adds only size to what SessionParams carries.
 */
public final class ShareOptions extends SessionParams {
    private int size;

    public final int getSize() {
        return this.size;
    }

    public final void setSize(int size) {
        this.size = size;
    }

}
