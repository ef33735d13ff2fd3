package com.jalveren.gamesdk.model;

/**
 * A call to the channel implementation: the action is the method it is called by and the tag JS is
 * answered under, the data is its parameter, and the result is the SDK init result.
 */
public final class AuthResult {
    /**
     * Every field starts as null, and a getter returns null for any field that was never set.
     */
    private String action;
    private String data;
    /**
     * The result is a ResultBase, the same type the voice and account callbacks report.
     */
    private ResultBase result;

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final String getData() {
        return this.data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final ResultBase getResult() {
        return this.result;
    }

    public final void setResult(ResultBase result) {
        this.result = result;
    }
}
