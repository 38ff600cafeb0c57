/*
 * Builds this session's DAO for AuthLibData from the config DaoMaster registered, with the
 * identity scope the caller chose, and registers it with the session.
 */
package com.syridor.authlib.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session holding the DAO of the AUTH_LIB_DATA table; DaoMaster.newSession creates it.
 */
public class DaoSession extends AbstractDaoSession {

    private final AuthLibDataDao authLibDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope changes only this session's copy, not the config in the
        // map that every session of the same DaoMaster shares.
        DaoConfig authLibDataDaoConfig = daoConfigMap.get(AuthLibDataDao.class).clone();
        authLibDataDaoConfig.initIdentityScope(type);

        authLibDataDao = new AuthLibDataDao(authLibDataDaoConfig, this);

        // Lets the session's generic entity calls for AuthLibData reach this DAO.
        registerDao(AuthLibData.class, authLibDataDao);
    }

    public AuthLibDataDao getAuthLibDataDao() {
        return authLibDataDao;
    }
}
