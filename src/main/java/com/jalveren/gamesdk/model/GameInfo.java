/*
 * A bean of a game's package name, download URL, name and version code; being Serializable, a
 * whole instance can pass through Java serialization.
 */
package com.jalveren.gamesdk.model;

import java.io.Serializable;

/**
 * 游戏信息: the game that startFish opens or downloads.
 */
public final class GameInfo implements Serializable {
    /**
     * Kept as the text given; nothing here checks that it is a valid URL.
     */
    private String downloadUrl;
    private String pkgName;
    private String gameName;
    /**
     * An int that stays 0 until setVersionCode runs.
     */
    private int versionCode;

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final String getPkgName() {
        return this.pkgName;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
