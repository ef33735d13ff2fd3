package com.jalveren.gamesdk.database;

import java.sql.SQLException;
import java.util.List;

public final class UserTokenUtil {
    /**
     * The cached user, or null when the table is empty.
     */
    public static UserToken getCurrentToken() throws SQLException {
        List<UserToken> tokens = new UserTokenDao().queryAll();
        // With several rows and no ordering, which row comes first is up to the database.
        return tokens.isEmpty() ? null : tokens.get(0);
    }
}
