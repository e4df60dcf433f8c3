// Stands in for the LitePal ORM (org.litepal), which no Maven registry serves: holds the database
// in use, one SQLite file per LitePalDB name in the application's database folder.
package org.litepal;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {
    private static final String DEFAULT_DB = "litepal";
    private static String dbName = DEFAULT_DB;
    private static SQLiteDatabase database;
    /** the application (process) the database was opened for */
    private static Application openedFor;

    /** Switches every later call to the named database; it is opened on first use. */
    public static synchronized void use(LitePalDB litePalDB) {
        String name = litePalDB == null ? DEFAULT_DB : litePalDB.getDbName();
        if (!name.equals(dbName)) {
            dbName = name;
            database = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        Application application = application();
        if (database == null || !database.isOpen() || openedFor != application) {
            String file = dbName.endsWith(".db") ? dbName : dbName + ".db";
            database = application.openOrCreateDatabase(file, Context.MODE_PRIVATE, null);
            openedFor = application;
        }
        return database;
    }

    /** LitePal finds the application itself; so does this, through the framework's ActivityThread. */
    private static Application application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return (Application) app;
        } catch (ReflectiveOperationException ignored) {
        }
        throw new IllegalStateException("LitePal: no application is running");
    }
}
