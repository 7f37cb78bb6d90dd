/*
 * Per-session DAO container. It clones the master's config for DbTestEntityDao, gives the clone
 * its own identity scope, and registers the DAO for DbTestEntity.
 */
package com.rm.retail.db;

import com.rm.retail.db.entity.DbTestEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DbTestDaoSession extends AbstractDaoSession {

    private final DaoConfig daoConfig;
    private final DbTestEntityDao dbTestEntityDao;

    public DbTestDaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache separate from other sessions built from the
        // same master.
        daoConfig = daoConfigMap.get(DbTestEntityDao.class).clone();
        daoConfig.initIdentityScope(type);

        dbTestEntityDao = new DbTestEntityDao(daoConfig, this);

        registerDao(DbTestEntity.class, dbTestEntityDao);
    }
    
    public void clear() {
        // Empties the cached entities so that later loads read from the database again.
        daoConfig.clearIdentityScope();
    }

    public DbTestEntityDao getDbTestEntityDao() {
        return dbTestEntityDao;
    }

}
