package com.drarilix.finance.db;

import android.content.Context;
import android.text.TextUtils;

import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.entity.LoginEntityDao;

import java.util.List;

/**
 * The login session: the one saved LoginEntity (its token marks the user as logged in), kept in
 * the LOGIN_ENTITY table and cached in memory.
 */
public class LoginManager {

    private static LoginManager instance;

    private LoginEntity loginEntity;
    private boolean loaded = false;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private LoginEntityDao dao() {
        return DatabaseManager.getInstance().getDaoSession().getLoginEntityDao();
    }

    /**
     * The saved entity, or null when nobody is logged in.
     */
    public synchronized LoginEntity getLoginEntity() {
        if (!loaded) {
            List<LoginEntity> entities = dao().loadAll();
            loginEntity = entities.isEmpty() ? null : entities.get(0);
            loaded = true;
        }
        return loginEntity;
    }

    /**
     * Replaces the saved session with this one.
     */
    public synchronized void saveLoginEntity(LoginEntity entity) {
        LoginEntityDao dao = dao();
        dao.deleteAll();
        if (entity != null) {
            dao.insert(entity);
        }
        loginEntity = entity;
        loaded = true;
    }

    public void setLoginEntity(LoginEntity entity) {
        saveLoginEntity(entity);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public synchronized void clear() {
        saveLoginEntity(null);
    }

    public void logout() {
        clear();
    }

    public void onLogout() {
        clear();
    }

    public String getToken() {
        LoginEntity entity = getLoginEntity();
        return entity == null ? null : entity.getToken();
    }

    /**
     * The user is identified by the login name; the session holds no separate id.
     */
    public String getUserId() {
        return getUserName();
    }

    public String getUserName() {
        LoginEntity entity = getLoginEntity();
        return entity == null ? null : entity.getUserName();
    }

    /**
     * Depository account status (auditStatus, "0" = no account, as in CgtResult); "" when not
     * logged in.
     */
    public String getAccountStatus() {
        LoginEntity entity = getLoginEntity();
        return entity == null || entity.getAuditStatus() == null ? "" : entity.getAuditStatus();
    }

    /**
     * Account and bank card status (cgtStatus, "3" = account without a bank card); "" when not
     * logged in.
     */
    public String getBankStatus() {
        LoginEntity entity = getLoginEntity();
        return entity == null || entity.getCgtStatus() == null ? "" : entity.getCgtStatus();
    }

    /**
     * Updates the audit status of the saved session; does nothing when not logged in.
     */
    public synchronized void setAuditStatus(String auditStatus) {
        LoginEntity entity = getLoginEntity();
        if (entity != null) {
            entity.setAuditStatus(auditStatus);
            saveLoginEntity(entity);
        }
    }

    /**
     * True when logged in and a gesture pattern is saved (file and key "gestrue_pwd", written by
     * the gesture lock screens).
     */
    public boolean isGestureLockEnabled() {
        if (!isLogin()) {
            return false;
        }
        String pattern = AppApplication.getAppContext2()
                .getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE)
                .getString("gestrue_pwd", "");
        return !TextUtils.isEmpty(pattern);
    }
}
