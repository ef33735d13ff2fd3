/*
 * ORMLite maps each @DatabaseField here to a column of the usertoken table, and the getters and
 * setters let UserTokenDao and its callers fill and read a row.
 */
package com.jalveren.gamesdk.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The cached user: one row of the user token table.
 */
@DatabaseTable(tableName = "usertoken")
public final class UserToken {
    /**
     * The primary key: update and deleteById find the row by this int.
     */
    @DatabaseField(id = true)
    private int userId;
    @DatabaseField
    private String accountName;
    /**
     * Stored and returned exactly as set; nothing here alters it.
     */
    @DatabaseField
    private String md5PWD;
    @DatabaseField
    private String nickname;

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public final String getMd5PWD() {
        return this.md5PWD;
    }

    public final void setMd5PWD(String md5PWD) {
        this.md5PWD = md5PWD;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
