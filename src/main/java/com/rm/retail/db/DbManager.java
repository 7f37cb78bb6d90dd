/*
 * Process-wide holder for the greenDAO database objects. init opens the writable database and
 * builds the master and session, and the getters then hand them out; before init they return null.
 */
package com.rm.retail.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbManager {

    private static final String DATABASE_NAME = "rm_retail_db";
    private volatile static DbManager instance;


    private DbTestDaoMaster.DevOpenHelper devOpenHelper;
    private SQLiteDatabase database;
    private DbTestDaoMaster daoMaster;
    private DbTestDaoSession daoSession;

    private DbManager() {

    }

    /**
     * Double-checked locking on the volatile field yields one instance even when the first calls
     * are concurrent.
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }


    /**
     * Opens the database through DevOpenHelper, which drops and recreates tables when the stored
     * schema version is older than SCHEMA_VERSION. A second call replaces all four objects.
     */
    public void init(Context context) {
        devOpenHelper = new DbTestDaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
        database = devOpenHelper.getWritableDatabase();
        daoMaster = new DbTestDaoMaster(database);
        daoSession = daoMaster.newSession();
    }


    public DbTestDaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DbTestDaoMaster.DevOpenHelper getDevOpenHelper() {
        return devOpenHelper;
    }

    public DbTestDaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
