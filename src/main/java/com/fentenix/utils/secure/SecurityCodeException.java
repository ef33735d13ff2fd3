package com.fentenix.utils.secure;

/**
 * A SecurityCodeBody that could not be made or read: the server's non-zero return code, or 100
 * (encrypting) and 101 (reading the answer).
 */
public class SecurityCodeException extends RuntimeException {
    private final int code;

    public SecurityCodeException(int code) {
        // The message reads "返回码 " and the code, for example "返回码 5".
        this(code, "返回码 " + code, null);
    }

    public SecurityCodeException(int code, String message) {
        this(code, message, null);
    }

    public SecurityCodeException(int code, String message, Throwable cause) {
        super(message, cause);
        // Unchecked, so callers are not forced to catch it; the code carries the reason.
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
