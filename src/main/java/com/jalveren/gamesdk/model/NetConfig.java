package com.jalveren.gamesdk.model;

/**
 * SDK网络配置: what sdkInit gives (the account center, the game service, the source id and the
 * minutes a WeChat login stays valid); it counts as inited once saved.
 */
public final class NetConfig {
    private String gameService;
    private String jalverenCenter;
    private String sourceId;
    private int wxCfg;
    /**
     * Set only by save(). The setters never touch it, so a config that is filled in but not saved
     * still reads as not inited.
     */
    private boolean inited;

    public final void setGameService(String gameService) {
        this.gameService = gameService;
    }

    public final void setJalverenCenter(String jalverenCenter) {
        this.jalverenCenter = jalverenCenter;
    }

    public final void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public final void setWxCfg(int wxCfg) {
        this.wxCfg = wxCfg;
    }

    public final void save() {
        this.inited = true;
    }

    public final boolean isInited() {
        return this.inited;
    }

    /** 账号中心地址 */
    public final String getBaseUrl() {
        return this.jalverenCenter;
    }

    /** 游戏服务地址 */
    public final String getGameLoginUrl() {
        return this.gameService;
    }

    /**
     * The value given to setWxCfg, in minutes. It is 0 until that is set.
     */
    public final int getWxExpiresMinutes() {
        return this.wxCfg;
    }

    public final String getChannelCode() {
        return this.sourceId;
    }
}
