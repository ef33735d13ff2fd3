/*
 * Keeps one ORMLite helper for the process: init builds it once from a name and entity list, and
 * getInstance hands it to DAOs such as UserTokenDao.
 */
package com.jalveren.gamesdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The SDK's SQLite database (through ORMLite), opened once by init with the tables it holds.
 */
public final class DatabaseManager extends OrmLiteSqliteOpenHelper {
    /**
     * Stays null until init runs, so getInstance called earlier returns null.
     */
    private static DatabaseManager instance = null;
    private final Class[] tables;

    private DatabaseManager(Context context, String name, Class[] tables) {
        // Schema version 1 and no cursor factory; onCreate runs when the database file is first
        // made.
        super(context, name, null, 1);
        this.tables = tables;
    }

    public static synchronized void init(String name, Class[] tables, Context context) {
        // A later init call is ignored, even with another name or table list.
        if (instance == null) {
            instance = new DatabaseManager(context, name, tables);
        }
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class table : tables) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
