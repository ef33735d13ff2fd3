/*
 * A plain data bean: the top level keeps one game's gameId, sourceId and versionName beside device
 * values, and desc keeps a list of per-game entries. Setters store what they get and getters
 * return it, with no checks, and the nested DescBean pairs a game's ids with its version strings.
 */
package com.jalveren.gamesdk.model;

import java.util.List;

/**
 * 基础信息缓存: the device and the games (with their versions) that have run on it.
 */
public final class BaseInfo {
    private String gameId;
    private String sourceId;
    private String versionName;
    /**
     * SessionParams has its own imei field; the two are separate and neither updates the other.
     */
    private String imei;
    private String mobileMode;
    private String mobileVersion;
    /**
     * A String here, while SessionParams keeps networkType as an int.
     */
    private String netType;
    /**
     * A raw List, so its element type is not checked; a reader must cast each element, for example
     * to DescBean.
     */
    private List desc;

    public final String getGameId() {
        return this.gameId;
    }

    public final void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public final String getSourceId() {
        return this.sourceId;
    }

    public final void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final String getImei() {
        return this.imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getMobileMode() {
        return this.mobileMode;
    }

    public final void setMobileMode(String mobileMode) {
        this.mobileMode = mobileMode;
    }

    public final String getMobileVersion() {
        return this.mobileVersion;
    }

    public final void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public final String getNetType() {
        return this.netType;
    }

    public final void setNetType(String netType) {
        this.netType = netType;
    }

    public final List getDesc() {
        return this.desc;
    }

    public final void setDesc(List desc) {
        this.desc = desc;
    }

    public static final class DescBean {
        private String gameId;
        private String sourceId;
        /**
         * Null until setVersion runs; the getter returns the stored list itself, so changes made
         * to it show in the bean.
         */
        private List<String> version;

        public final String getGameId() {
            return this.gameId;
        }

        public final void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public final String getSourceId() {
            return this.sourceId;
        }

        public final void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public final List<String> getVersion() {
            return this.version;
        }

        public final void setVersion(List<String> version) {
            this.version = version;
        }
    }
}
