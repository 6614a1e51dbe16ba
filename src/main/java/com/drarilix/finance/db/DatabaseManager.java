/*
 * Lazily creates one greenDAO DaoMaster over a writable database and hands out its current
 * DaoSession.
 */
package com.drarilix.finance.db;

import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.entity.DaoMaster;
import com.drarilix.finance.entity.DaoSession;

public class DatabaseManager {

    private static DatabaseManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public DatabaseManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppApplication.getAppContext2(), "drarilix.DB", null);
        // getWritableDatabase opens or creates the database file here, so the first getInstance
        // call does disk work on the calling thread.
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DaoSession renewSession() {
        // Callers still holding the old session keep using it; only later getDaoSession calls
        // return the new one.
        daoSession = daoMaster.newSession();
        return daoSession;
    }

}
