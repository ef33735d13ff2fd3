/*
 * A wide bean of user, device, game and request values; it extends LocationInfo, so every subclass
 * also carries the address and coordinates. Subclasses such as LoginParams, DeviceInfo and
 * IdentityInfo add only their own fields, so a value set here reads the same from any of them.
 * Text fields start null and numbers 0, and no setter checks its input.
 */
package com.jalveren.gamesdk.model;

/**
 * The user, device and session values that the requests carry; the session info and the request
 * models copy them between each other under the same names.
 */
public class SessionParams extends LocationInfo {
    /**
     * A String here, while UserToken keys its rows by an int userId, so moving a value between the
     * two needs a conversion.
     */
    private String userId;
    /**
     * BaseInfo has its own imei; the two are separate and neither updates the other.
     */
    private String imei;
    /**
     * A long that reads 0 until set; mobileNo below is a second long, and setting one leaves the
     * other unchanged.
     */
    private long mobile;
    /**
     * An int with no range check; MobileCodeParams adds its own codeType beside it.
     */
    private int type;
    private String msgCode;
    /**
     * A long, unlike the String userId and serverId.
     */
    private long roleId;
    /**
     * Sits beside password here and oldPass in PasswordParams; which of them a request fills is
     * left to the caller.
     */
    private String newPass;
    private String account;
    private String password;
    private String nickname;
    private String regId;
    /**
     * An int that defaults to 0, so an unset value and a set 0 read the same.
     */
    private int regType;
    /**
     * Text, separate from sdkVersion and from the gameVersion and versionCode of LoginParams.
     */
    private String version;
    private String appId;
    /**
     * Held per request, apart from NetConfig, whose getChannelCode returns its own sourceId; the
     * two are filled separately.
     */
    private String channelCode;
    private String payChannel;
    private String model;
    private String brand;
    private String deviceId;
    private String osVersion;
    private String system;
    private String resolution;
    private String channelId;
    /**
     * sourceId and gameId share names with fields of BaseInfo and NetConfig but are separate
     * copies; moving values across is up to the caller.
     */
    private String sourceId;
    private String gameId;
    private String serverId;
    private String mobileMode;
    /**
     * An int here, while BaseInfo keeps netType as a String.
     */
    private int networkType;
    private String sdkVersion;
    private long mobileNo;
    private int mobileOperator;
    /**
     * Plain text with no format check here, like realName below.
     */
    private String idCard;
    private String realName;
    /**
     * An int defaulting to 0; LoginParams adds a separate int sex that setting this one does not
     * change.
     */
    private int gender;
    /**
     * One of several token fields: LoginParams adds accessToken and wxAccessToken, and none is
     * derived from this one.
     */
    private String token;
    private String openId;
    /**
     * A long that reads 0 until set; nothing here compares it with a clock.
     */
    private long puExpires;
    private String region;
    private String language;
    private String deviceName;
    private String platform;
    private String username;
    /**
     * sign and timestamp are kept as text; nothing here computes the sign from the other fields or
     * checks it.
     */
    private String sign;
    private String timestamp;
    /**
     * Free text with no structure enforced here.
     */
    private String extra;
    /**
     * Not set from token or the other login fields by anything in this class.
     */
    private String sessionKey;
    /**
     * JSON held as a String that this class never parses; LoginParams keeps its own loginJson
     * beside it.
     */
    private String loginParamJson;

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Stores the reference as passed; null is accepted and clears the value.
     */
    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getImei() {
        return this.imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final long getMobile() {
        return this.mobile;
    }

    /**
     * Accepts any long, including 0 and negatives.
     */
    public final void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getMsgCode() {
        return this.msgCode;
    }

    public final void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public final long getRoleId() {
        return this.roleId;
    }

    public final void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public final String getNewPass() {
        return this.newPass;
    }

    public final void setNewPass(String newPass) {
        this.newPass = newPass;
    }

    public final String getAccount() {
        return this.account;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setRegId(String regId) {
        this.regId = regId;
    }

    public final int getRegType() {
        return this.regType;
    }

    public final void setRegType(int regType) {
        this.regType = regType;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final String getChannelCode() {
        return this.channelCode;
    }

    public final void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public final String getPayChannel() {
        return this.payChannel;
    }

    public final void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public final String getModel() {
        return this.model;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final String getSystem() {
        return this.system;
    }

    public final void setSystem(String system) {
        this.system = system;
    }

    public final String getResolution() {
        return this.resolution;
    }

    public final void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final String getSourceId() {
        return this.sourceId;
    }

    public final void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public final String getGameId() {
        return this.gameId;
    }

    public final void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public final String getServerId() {
        return this.serverId;
    }

    public final void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public final String getMobileMode() {
        return this.mobileMode;
    }

    public final int getNetworkType() {
        return this.networkType;
    }

    /**
     * Accepts any int, 0 included, with no range check.
     */
    public final void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public final String getSdkVersion() {
        return this.sdkVersion;
    }

    public final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public final long getMobileNo() {
        return this.mobileNo;
    }

    /**
     * Stores only mobileNo; mobile keeps its own value.
     */
    public final void setMobileNo(long mobileNo) {
        this.mobileNo = mobileNo;
    }

    public final int getMobileOperator() {
        return this.mobileOperator;
    }

    public final void setMobileOperator(int mobileOperator) {
        this.mobileOperator = mobileOperator;
    }

    public final String getIdCard() {
        return this.idCard;
    }

    public final void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public final String getRealName() {
        return this.realName;
    }

    /**
     * Stores the name as given; no trimming or length check is done.
     */
    public final void setRealName(String realName) {
        this.realName = realName;
    }

    public final int getGender() {
        return this.gender;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getOpenId() {
        return this.openId;
    }

    public final void setOpenId(String openId) {
        this.openId = openId;
    }

    public final long getPuExpires() {
        return this.puExpires;
    }

    public final void setPuExpires(long puExpires) {
        this.puExpires = puExpires;
    }

    public final String getRegion() {
        return this.region;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getSign() {
        return this.sign;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getSessionKey() {
        return this.sessionKey;
    }

    public final void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public final String getLoginParamJson() {
        return this.loginParamJson;
    }

    /**
     * Stores the JSON text as given, without parsing or checking it.
     */
    public final void setLoginParamJson(String loginParamJson) {
        this.loginParamJson = loginParamJson;
    }
}
