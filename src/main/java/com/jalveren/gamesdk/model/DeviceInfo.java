package com.jalveren.gamesdk.model;

/**
 * The session info: the device values that DeviceUtil collects and the place that LocUtil finds.
 */
public final class DeviceInfo extends SessionParams {
    private String appVersion;
    private String ip;

    public final String getAppVersion() {
        return this.appVersion;
    }

    /**
     * The ip is stored as given, with no format check.
     */
    public final void setIp(String ip) {
        this.ip = ip;
    }
}
