package com.jalveren.gamesdk.model;

/**
 * code defaults to 0, and markSuccess sets it to 1; no setter assigns any other code.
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
     * The value 1 is the only success code this class sets.
     */
    public final void markSuccess() {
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
