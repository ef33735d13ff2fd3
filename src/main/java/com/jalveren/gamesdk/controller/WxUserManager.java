/*
 * A single instance, created lazily under the class lock on the first getInstance call. It holds
 * no state and is passed to WxUserInfoCallback.
 */
package com.jalveren.gamesdk.controller;

public final class WxUserManager {

    private static WxUserManager instance;

    static {
        instance = null;
    }

    private WxUserManager() {
        super();
    }

    public static synchronized WxUserManager getInstance() {
        if(instance == null) {
            instance = new WxUserManager();
        }

        return instance;
    }
}
