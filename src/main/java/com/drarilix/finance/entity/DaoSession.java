/*
 * Opens one session over the four DAOs, each built from its own copy of the config that DaoMaster
 * registered. Cloning the config gives each session a separate identity scope, the cache of loaded
 * entities, of the requested type. clear empties those four caches at once, so entities loaded
 * afterwards are fresh objects.
 */
package com.drarilix.finance.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig loginEntityDaoConfig;
    private final DaoConfig noticeItemEntityDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final LoginEntityDao loginEntityDao;
    private final NoticeItemEntityDao noticeItemEntityDao;
    private final UserDao userDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap.get returns null for a DAO class that DaoMaster did not register, and clone
        // would then throw NullPointerException. Each DAO here therefore needs a matching
        // registerDaoClass call.
        loginEntityDaoConfig = daoConfigMap.get(LoginEntityDao.class).clone();
        loginEntityDaoConfig.initIdentityScope(type);

        noticeItemEntityDaoConfig = daoConfigMap.get(NoticeItemEntityDao.class).clone();
        noticeItemEntityDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // The DAOs are created only after their configs are cloned and scoped, because each DAO is
        // given the config it will use.
        loginEntityDao = new LoginEntityDao(loginEntityDaoConfig, this);
        noticeItemEntityDao = new NoticeItemEntityDao(noticeItemEntityDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Mapping each entity class to its DAO lets the session's generic methods, such as
        // insert(entity) or load(Class, key), find the right DAO.
        registerDao(LoginEntity.class, loginEntityDao);
        registerDao(NoticeItemEntity.class, noticeItemEntityDao);
        registerDao(User.class, userDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    public void clear() {
        loginEntityDaoConfig.clearIdentityScope();
        noticeItemEntityDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    public LoginEntityDao getLoginEntityDao() {
        return loginEntityDao;
    }

    public NoticeItemEntityDao getNoticeItemEntityDao() {
        return noticeItemEntityDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
