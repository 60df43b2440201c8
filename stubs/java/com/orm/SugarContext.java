/*
 * Stand-in for Sugar ORM's com.orm.SugarContext (library not served), written from its callers:
 * SplashActivity and the HUNARMAND application both call SugarContext.init(Context). It opens one
 * SQLite database ("hunarmand.db") that SugarRecord's static methods use.
 */
package com.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public class SugarContext {

    static final String DATABASE_NAME = "hunarmand.db";
    private static final int DATABASE_VERSION = 1;

    /** Guards the single instance and every database access made by SugarRecord. */
    static final Object LOCK = new Object();

    private static SugarContext instance;

    private final Context context;
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    /** Model classes whose table has been created (or checked) in the open database. */
    private final Set<Class<?>> readyTables = new HashSet<Class<?>>();

    private SugarContext(Context context) {
        this.context = context;
        this.helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made on first use, one per model class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Missing columns are added on first use; nothing to migrate here.
            }
        };
    }

    /**
     * Opens the database. Calling it again with the same application is a no-op; a different
     * application (e.g. a new one for the next Robolectric test) closes the old database and opens
     * the new application's one.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("SugarContext.init needs a Context");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            if (instance != null && instance.context == app) {
                return;
            }
            if (instance != null) {
                instance.close();
            }
            instance = new SugarContext(app);
        }
    }

    /** The open context; throws as real Sugar does when init was never called. */
    static SugarContext getSugarContext() {
        synchronized (LOCK) {
            if (instance == null) {
                throw new NullPointerException("SugarContext has not been initialized properly. "
                        + "Call SugarContext.init(Context) before using SugarRecord.");
            }
            return instance;
        }
    }

    /** The writable database, reopened if it was closed behind our back. Call under LOCK. */
    SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
            readyTables.clear();
        }
        return database;
    }

    boolean isTableReady(Class<?> type) {
        return readyTables.contains(type);
    }

    void markTableReady(Class<?> type) {
        readyTables.add(type);
    }

    private void close() {
        try {
            helper.close();
        } catch (RuntimeException ignored) {
            // Already closed (e.g. by the test framework): nothing left to release.
        }
        database = null;
        readyTables.clear();
    }
}
