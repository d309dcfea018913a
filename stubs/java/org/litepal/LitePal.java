// Stand-in for LitePal's static initialisation (LitePal.initialize): remembers the application
// context and opens the one SQLite database "litepal.db" that DataSupport models live in.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public final class LitePal {

    /** File name of the database all models are stored in. */
    public static final String DATABASE_NAME = "litepal.db";

    private static Context appContext;
    private static Helper helper;
    private static final Set<String> readyTables = new HashSet<>();

    private LitePal() {
    }

    /** Called once from the Application; a new context (e.g. a new process or test) reopens the db. */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        appContext = app;
        helper = new Helper(app);
        readyTables.clear();
    }

    /** The application context given to {@link #initialize(Context)}. */
    public static synchronized Context getContext() {
        if (appContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return appContext;
    }

    /** The writable database; tables are created by DataSupport as models are used. */
    public static synchronized SQLiteDatabase getDatabase() {
        getContext();
        return helper.getWritableDatabase();
    }

    /** Whether the table for a model was already checked/created on the current database. */
    public static synchronized boolean isTableReady(String table) {
        return readyTables.contains(table);
    }

    public static synchronized void markTableReady(String table) {
        readyTables.add(table);
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are created lazily, one per model class.
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
