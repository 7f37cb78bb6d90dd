/*
 * Schema entry point for greenDAO. It registers the single DbTestEntityDao, creates or drops its
 * table, and hands out sessions built from the registered DAO configs. BaseOpenHelper creates the
 * table when a database is first opened. DevOpenHelper handles a version change by dropping and
 * recreating the table, which loses stored rows. DbManager opens the database with DevOpenHelper
 * and wraps it in this master.
 */
package com.rm.retail.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DbTestDaoMaster extends AbstractDaoMaster {
    /**
     * Version recorded by the open helpers; raising it triggers onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, creation fails if the table already exists.
        DbTestEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DbTestEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DbTestDaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DbTestDaoMaster daoMaster = new DbTestDaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the platform database in greenDAO's Database interface.
     */
    public DbTestDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DbTestDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering builds the DaoConfig that each new session later clones.
        registerDaoClass(DbTestEntityDao.class);
    }

    @Override
    public DbTestDaoSession newSession() {
        // The Session identity scope caches loaded entities by key within that session.
        return new DbTestDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DbTestDaoSession newSession(IdentityScopeType type) {
        return new DbTestDaoSession(db, type, daoConfigMap);
    }

    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {

        public BaseOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public BaseOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a new database file, so the tables are created without IF NOT
            // EXISTS.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends BaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreating the table after the drop leaves it empty at the new version.
            onCreate(db);
        }
    }

}
