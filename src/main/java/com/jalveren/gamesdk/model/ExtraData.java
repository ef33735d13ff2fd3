package com.jalveren.gamesdk.model;

import java.util.Map;

/**
 * type, name and value are public fields with no accessors, while extras is private and read-only
 * from outside.
 */
public final class ExtraData {
	public String type;
	public String name;
	public String value;
    private Map extras;

    /**
     * Returns the same map instance, not a copy; it is null unless something assigns it.
     */
    public final Map getExtras() {
        return this.extras;
    }
}
