package com.jalveren.gamesdk.model;

/**
 * One int parameter, such as the photo type.
 */
public final class IntValue {
    /**
     * Defaults to 0, so a value that was never set reads the same as an explicit 0.
     */
    private int value;

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
