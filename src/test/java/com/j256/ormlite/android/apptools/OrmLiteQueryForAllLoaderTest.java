/*
 * Checks OrmLiteQueryForAllLoader on a real SQLite database that an OrmLiteSqliteOpenHelper
 * creates for the Note table. One test inserts three notes through the DAO and expects
 * loadInBackground to return all of them in insertion order. The other builds the loader without a
 * DAO and expects an IllegalStateException.
 */
package com.j256.ormlite.android.apptools;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrmLiteQueryForAllLoaderTest {

    @DatabaseTable(tableName = "note")
    public static class Note {
        @DatabaseField(generatedId = true)
        int id;
        @DatabaseField
        String text;
    }

    static class Helper extends OrmLiteSqliteOpenHelper {
        Helper() {
            // The database file "loader.db" at version 1, with no cursor factory.
            super(RuntimeEnvironment.getApplication(), "loader.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                // onCreate cannot throw SQLException, so the failure is rethrown unchecked.
                TableUtils.createTable(connectionSource, Note.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }

    @Test
    public void loadsEveryRowOfTheDao() throws Exception {
        Dao<Note, Integer> dao = new Helper().getDao(Note.class);
        for (String text : new String[] {"a", "b", "c"}) {
            Note note = new Note();
            note.text = text;
            dao.create(note);
        }
        // loadInBackground is called directly, so the query runs on the test thread with no loader
        // manager.
        List rows = new OrmLiteQueryForAllLoader(RuntimeEnvironment.getApplication(), dao).loadInBackground();
        assertEquals(3, rows.size());
        // The third row is "c" because rows come back in the order their generated ids were
        // assigned.
        assertEquals("c", ((Note) rows.get(2)).text);
    }

    @Test(expected = IllegalStateException.class)
    public void withoutADaoItThrows() {
        // Building the loader with only a context leaves it without a DAO, and loading must then
        // throw.
        new OrmLiteQueryForAllLoader(RuntimeEnvironment.getApplication()).loadInBackground();
    }
}
