package com.jalveren.gamesdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * type, name and value are public fields with no accessors, while extras is private and read-only
 * from outside.
 */
public final class ExtraData {
	public String type;
	public String name;
	public String value;
    private Map extras = new HashMap();

    /**
     * Returns the same map instance, not a copy.
     */
    public final Map getExtras() {
        return this.extras;
    }
}
