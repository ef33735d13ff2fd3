package com.jalveren.gamesdk.model;

/**
 * 实名认证参数: the user id, real name, id card and IMEI of SessionParams.
 */
public final class IdentityInfo extends SessionParams {
}
