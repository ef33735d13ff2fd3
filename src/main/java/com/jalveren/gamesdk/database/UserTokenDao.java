/*
 * Passes each call straight to an ORMLite DAO taken from DatabaseManager, and lets any
 * SQLException go to the caller.
 */
package com.jalveren.gamesdk.database;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Reads and writes the user token table.
 */
public final class UserTokenDao {
    private final Dao<UserToken, Integer> dao;

    public UserTokenDao() throws SQLException {
        // DatabaseManager.init must have run first; before it, getInstance returns null and this
        // call fails.
        this.dao = DatabaseManager.getInstance().getDao(UserToken.class);
    }

    public final List<UserToken> queryAll() throws SQLException {
        return dao.queryForAll();
    }

    public final void insert(UserToken userToken) throws SQLException {
        dao.create(userToken);
    }

    public final void update(UserToken userToken) throws SQLException {
        dao.update(userToken);
    }

    public final void deleteById(int userId) throws SQLException {
        dao.deleteById(userId);
    }
}
