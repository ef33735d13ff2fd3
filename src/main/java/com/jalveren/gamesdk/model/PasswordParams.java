/*
 * Adds the old password beside the newPass and password fields inherited from SessionParams.
 */
package com.jalveren.gamesdk.model;

/**
 * 密码设置参数
 */
public final class PasswordParams extends SessionParams {
    private String oldPass;

    public final String getOldPass() {
        return this.oldPass;
    }

    public final void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }
}
