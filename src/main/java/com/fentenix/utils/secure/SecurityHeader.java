package com.fentenix.utils.secure;

/**
 * The HTTP header that marks a request body as a SecurityCodeBody.
 */
public class SecurityHeader {
    private final String name;
    private final String value;

    /**
     * Name and value are fixed once made.
     */
    public SecurityHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
