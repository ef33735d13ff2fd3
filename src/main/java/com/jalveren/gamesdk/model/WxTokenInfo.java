/*
 * Holds the values of one token response for a user: access and refresh tokens, openid and an
 * expiry count, each read and written through a plain getter and setter.
 */
package com.jalveren.gamesdk.model;

public final class WxTokenInfo {

    private String accessToken;
    private String refreshToken;
    private String openid;
    private int expiresIn;
    /**
     * No method in this class assigns scope or unionid, so through this class they stay null and
     * toString prints them as 'null'.
     */
    private String scope;
    private String unionid;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final String getOpenid() {
        return this.openid;
    }

    public final void setOpenid(String openid) {
        this.openid = openid;
    }

    public final int getExpiresIn() {
        return this.expiresIn;
    }

    public final void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    @Override
    public final String toString() {
        // Labels use snake_case names rather than the field names.
        return "WxTokenInfo{" +
                "access_token='" + this.accessToken + '\'' +
                ", expires_in=" + this.expiresIn +
                ", refresh_token='" + this.refreshToken + '\'' +
                ", openid='" + this.openid + '\'' +
                ", scope='" + this.scope + '\'' +
                ", unionid='" + this.unionid + '\'' +
                '}';
    }

}
