/*
 * Keeps the user's selected countries and a list of scores in a local SQLite file, each as a
 * single-column text table. The constructor opens one writable connection and compiles the two
 * insert statements once; every insert reuses them. Reads return whole tables as string lists.
 * Deletes remove rows by country value or clear all scores. Myfixtureapp creates the one instance
 * the activities share.
 */
package com.VeltaRen;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public class MyfixtureDB {

    private static final String DATABASE = "Myfixture.db";

    private static final String Selectcountry = "selectedcountry";

    /**
     * Raising this calls onUpgrade, which currently changes nothing, so a schema change needs code
     * there.
     */
    private static final int VERSION = 1;

    /**
     * IF NOT EXISTS makes running this again on an existing file harmless.
     */
    private static final String sqlCREATESELECTCOUNTRY = "CREATE TABLE IF NOT EXISTS selectedcountry(COUNTRY TEXT)";

    /**
     * The table has no unique constraint, so the same country can be stored more than once;
     * deletecountry removes every copy.
     */
    private static final String sqlINSERTSELECTCOUNTRY = "INSERT INTO selectedcountry(COUNTRY) VALUES (?)";

    private static final String sqlCREATESELECTSCORE = "CREATE TABLE IF NOT EXISTS Score(SCORE TEXT)";

    private static final String sqlINSERTSELECTSCORE = "INSERT INTO Score(SCORE) VALUES (?)";

    private static final String Selectscore = "Score";

    private Context contentContext;

    /**
     * Both compiled statements belong to sqlDB and stop working after close().
     */
    private SQLiteStatement sqlInsertselectstmt;

    private SQLiteStatement sqlInsertscorestmt;

    DefaultOpenHelper defaultOpenHelper;

    private SQLiteDatabase sqlDB;


    public MyfixtureDB(Context con) {

        contentContext = con;
        defaultOpenHelper = new DefaultOpenHelper(contentContext);

        // The first call creates the file and runs onCreate. This is disk I/O, and it happens on
        // whichever thread runs the constructor.
        sqlDB = defaultOpenHelper.getWritableDatabase();

        sqlInsertselectstmt = sqlDB.compileStatement(sqlINSERTSELECTCOUNTRY);

        sqlInsertscorestmt = sqlDB.compileStatement(sqlINSERTSELECTSCORE);


    }

    public boolean isopen() {
        if (sqlDB.isOpen()) {
            return true;
        } else {
            return false;

        }

    }

    /**
     * Closes the shared connection. Nothing in this class reopens it, so later calls on this
     * instance fail.
     */
    public void close() {
        defaultOpenHelper.close();
    }

    public void deletescore() {
        // A null where clause deletes every row in the score table.
        sqlDB.delete(Selectscore, null, null);
    }

    public long Insertselectcountry(final String country) {
        // The statement is shared, so old bindings are cleared before binding the new value.
        // executeInsert returns the new rowid, or -1 if the insert fails.
        sqlInsertselectstmt.clearBindings();

        sqlInsertselectstmt.bindString(1, country);

        return sqlInsertselectstmt.executeInsert();

    }

    public long Insertscore(final String score) {
        sqlInsertscorestmt.clearBindings();

        sqlInsertscorestmt.bindString(1, score);

        return sqlInsertscorestmt.executeInsert();

    }

    /**
     * There is no ORDER BY, so SQLite decides the row order. An empty table gives an empty list.
     */
    public ArrayList<String> getcountrys() {
        ArrayList<String> alcountry = new ArrayList<String>();

        Cursor c = sqlDB.query(Selectcountry, new String[]{"COUNTRY"}, null,
                null, null, null, null);
        if (c.moveToFirst()) {
            do {
                alcountry.add(c.getString(0));

            } while (c.moveToNext());
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }
        return alcountry;

    }

    public ArrayList<String> getscores() {
        ArrayList<String> alscore = new ArrayList<>();

        Cursor c = sqlDB.query(Selectscore, new String[]{"SCORE"}, null, null,
                null, null, null);
        if (c.moveToFirst()) {
            do {
                alscore.add(c.getString(0));

            } while (c.moveToNext());
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }
        return alscore;

    }

    public void deletecountry(String country) {
        // The country is bound as a parameter, so quotes in the name do not change the SQL.
        sqlDB.delete(Selectcountry, "COUNTRY = ?", new String[]{country});

    }

    private static class DefaultOpenHelper extends SQLiteOpenHelper {

        DefaultOpenHelper(Context c) {
            super(c, DATABASE, null, VERSION);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Runs only when the database file is first created. Both tables must be listed here,
            // because onUpgrade does not add missing tables.
            db.execSQL(sqlCREATESELECTCOUNTRY);
            db.execSQL(sqlCREATESELECTSCORE);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // nothing to do right now.
        }
    }

}
