/*
 * Opens one UserInfoBeanDao over a database, using a private copy of the config DaoMaster
 * registered, so each session keeps its own identity scope.
 */
package com.eldero.android.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over the app database, holding one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userInfoBeanDaoConfig;
    private final UserInfoBeanDao userInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scopes of separate sessions apart.
        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        registerDao(UserInfoBean.class, userInfoBeanDao);
    }

    public void clear() {
        // Empties this session's entity cache, so later loads read rows from the database again.
        userInfoBeanDaoConfig.clearIdentityScope();
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }
}
