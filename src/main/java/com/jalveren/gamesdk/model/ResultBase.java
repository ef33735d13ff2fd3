package com.jalveren.gamesdk.model;

/**
 * code defaults to 0, and markFailure sets it to 1; no setter assigns any other code.
 */
public final class ResultBase {
	/**
	 * 状态码
	 */
    private int code;
	/**
	 * 其他相关信息
	 */
    private Object msg;

    public ResultBase() {
    }

    public ResultBase(int code, Object msg) {
        this.code = code;
        this.msg = msg;
    }

    public final int getCode() {
        return this.code;
    }

    /**
     * Sets code 1, the failure code.
     */
    public final void markFailure() {
        this.code = 1;
    }

    public final Object getMsg() {
        return this.msg;
    }

    public final void setMsg(Object msg) {
        this.msg = msg;
    }

    @Override
    public final String toString() {
        return "ResultBase{" +
                "code=" + this.code +
                ", msg='" + this.msg + '\'' +
                '}';
    }

}
