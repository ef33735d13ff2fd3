/*
 * Extends SessionParams with login values: the login type and mode, channel and wx tokens, profile
 * data such as email, icon and sex, and raw login JSON. Fields are only stored and returned;
 * nothing here parses JSON, computes a token or keeps fields with similar names in step.
 */
package com.jalveren.gamesdk.model;

/**
 * 登录参数
 */
public final class LoginParams extends SessionParams {
    /**
     * An int that stays 0 until set, separate from the String loginMode.
     */
    private int loginType;
    private String loginMode;
    /**
     * Separate from the inherited token and from wxAccessToken; none is derived from another here.
     */
    private String accessToken;
    private String email;
    private String icon;
    /**
     * An int status kept beside icon; 0 until set.
     */
    private int iconStatus;
    private String key;
    private String unionId;
    /**
     * JSON kept as a String; the wx fields below are set on their own, not taken from it.
     */
    private String wxJson;
    private String appKey;
    private String appType;
    private String centerLoginFlag;
    /**
     * Separate from the inherited sourceId and channelId; setting it changes neither.
     */
    private String channelSrc;
    private String gameVersion;
    private String headImgUrl;
    private String loginTag;
    private String passwordFlag;
    /**
     * An int separate from the inherited gender; setting one leaves the other as it was.
     */
    private int sex;
    /**
     * A separate string from the inherited loginParamJson; neither is copied into the other here.
     */
    private String loginJson;
    /**
     * A String, separate from the inherited version and from gameVersion.
     */
    private String versionCode;
    private String wxAccessToken;
    /**
     * Held as a String, whereas the inherited puExpires is a long.
     */
    private String wxExpires;
    private String wxOpenId;
    private String wxRefreshToken;

    public final int getLoginType() {
        return this.loginType;
    }

    /**
     * Accepts any int; no range check is made.
     */
    public final void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public final String getLoginMode() {
        return this.loginMode;
    }

    public final void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final int getIconStatus() {
        return this.iconStatus;
    }

    public final void setIconStatus(int iconStatus) {
        this.iconStatus = iconStatus;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getUnionId() {
        return this.unionId;
    }

    public final void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public final String getWxJson() {
        return this.wxJson;
    }

    public final void setWxJson(String wxJson) {
        this.wxJson = wxJson;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setAppType(String appType) {
        this.appType = appType;
    }

    public final void setCenterLoginFlag(String centerLoginFlag) {
        this.centerLoginFlag = centerLoginFlag;
    }

    public final void setChannelSrc(String channelSrc) {
        this.channelSrc = channelSrc;
    }

    public final void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public final void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public final void setLoginTag(String loginTag) {
        this.loginTag = loginTag;
    }

    public final void setPasswordFlag(String passwordFlag) {
        this.passwordFlag = passwordFlag;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final String getLoginJson() {
        return this.loginJson;
    }

    public final void setLoginJson(String loginJson) {
        this.loginJson = loginJson;
    }

    public final void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public final void setWxAccessToken(String wxAccessToken) {
        this.wxAccessToken = wxAccessToken;
    }

    public final void setWxExpires(String wxExpires) {
        this.wxExpires = wxExpires;
    }

    public final void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public final void setWxRefreshToken(String wxRefreshToken) {
        this.wxRefreshToken = wxRefreshToken;
    }
}
