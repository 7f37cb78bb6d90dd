/*
 * Maps DbTestEntity to the DB_TEST_ENTITY table, with a text ID primary key and an integer STATUS
 * column. greenDAO calls bindValues to write a row and readEntity or readKey to read one, using
 * column positions that match the Properties ordinals. The key is the entity's own id string, not
 * SQLite's row id.
 */
package com.rm.retail.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rm.retail.db.entity.DbTestEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB_TEST_ENTITY".
 */
public class DbTestEntityDao extends AbstractDao<DbTestEntity, String> {

    public static final String TABLENAME = "DB_TEST_ENTITY";

    /**
 * Properties of entity DbTestEntity.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
    public static class Properties {
        /**
         * The first argument is the column position used by the read and bind methods; Id is
         * flagged as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
    }


    public DbTestEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DbTestEntityDao(DaoConfig config, DbTestDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added so that creating an existing table does
        // nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_TEST_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"STATUS\" INTEGER NOT NULL );"); // 1: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_TEST_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbTestEntity entity) {
        // Bindings are cleared first so no value from an earlier use of the statement remains. A
        // null id leaves parameter 1 as NULL, which the NOT NULL key column refuses, so entities
        // need an id before insert.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Parameter indexes are 1-based, so index 2 is STATUS.
        stmt.bindLong(2, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbTestEntity entity) {
        // Same binding as above, for the platform statement type.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; ID sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbTestEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments are id then status, matching column positions 0 and 1.
        DbTestEntity entity = new DbTestEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbTestEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DbTestEntity entity, long rowId) {
        // The text key is set before insert, so the SQLite row id is not used as the key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DbTestEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DbTestEntity entity) {
        // True for any non-null id, whether or not a row with that id exists.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO refresh an existing entity object through the three-argument readEntity.
        return true;
    }
    
}
