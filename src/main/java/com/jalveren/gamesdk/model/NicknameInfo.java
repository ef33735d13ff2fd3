/*
 * Extends SessionParams with three string fields, all null until set.
 */
package com.jalveren.gamesdk.model;

/**
 * 账号注册、昵称与账号绑定参数
 */
public final class NicknameInfo extends SessionParams {
    /**
     * A String, unlike the int loginType of LoginParams, so the two classes do not share a type
     * for it.
     */
    private String loginType;
    private String flag;
    private String channelAccount;

    public final void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public final void setFlag(String flag) {
        this.flag = flag;
    }

    public final String getChannelAccount() {
        return this.channelAccount;
    }

    public final void setChannelAccount(String channelAccount) {
        this.channelAccount = channelAccount;
    }
}
