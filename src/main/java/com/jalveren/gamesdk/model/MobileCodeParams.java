package com.jalveren.gamesdk.model;

/**
 * Adds only codeType to what SessionParams carries.
 */
public final class MobileCodeParams extends SessionParams {
    /**
     * An int, so it reads 0 until setCodeType is called.
     */
    private int codeType;

    public final int getCodeType() {
        return this.codeType;
    }

    public final void setCodeType(int codeType) {
        this.codeType = codeType;
    }

}
