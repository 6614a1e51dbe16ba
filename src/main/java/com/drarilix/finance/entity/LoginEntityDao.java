/*
 * Maps LoginEntity to the LOGIN_ENTITY SQLite table through greenDAO's AbstractDao. The table has
 * six nullable TEXT columns and no primary key, so the key type is Void and every key method
 * returns null or false. bindValues writes each non-null field to its 1-based parameter, and
 * readEntity reads the columns from a cursor offset in the same order. The createTable column
 * order, the Property ordinals, the bind positions and the constructor arguments must stay
 * aligned, or values would land in the wrong fields.
 */
package com.drarilix.finance.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LoginEntityDao extends AbstractDao<LoginEntity, Void> {

    public static final String TABLENAME = "LOGIN_ENTITY";

    /**
     * Properties of entity LoginEntity.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 give each property's column position, and the false flag marks none of
         * them as a primary key.
         */
        public final static Property UserName = new Property(0, String.class, "userName", false, "USER_NAME");
        public final static Property HeadImg = new Property(1, String.class, "headImg", false, "HEAD_IMG");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property AuditStatus = new Property(3, String.class, "auditStatus", false, "AUDIT_STATUS");
        public final static Property CgtStatus = new Property(4, String.class, "cgtStatus", false, "CGT_STATUS");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
    }


    public LoginEntityDao(DaoConfig config) {
        super(config);
    }

    public LoginEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "LOGIN_ENTITY"
        // (...), so a repeated call does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column names are double-quoted and have no NOT NULL, UNIQUE or key constraint, so the
        // table accepts duplicate rows and rows where every column is null.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_ENTITY\" (" +
                "\"USER_NAME\" TEXT," + // 0: userName
                "\"HEAD_IMG\" TEXT," + // 1: headImg
                "\"TOKEN\" TEXT," + // 2: token
                "\"AUDIT_STATUS\" TEXT," + // 3: auditStatus
                "\"CGT_STATUS\" TEXT," + // 4: cgtStatus
                "\"NICK_NAME\" TEXT);"); // 5: nickName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginEntity entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without the
        // clear, a reused statement would keep the previous entity's value in that slot instead of
        // binding NULL.
        stmt.clearBindings();

        String userName = entity.getUserName();
        if (userName != null) {
            // Bind positions are 1-based, so userName, which has property ordinal 0, goes to
            // parameter 1.
            stmt.bindString(1, userName);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(2, headImg);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(4, auditStatus);
        }

        String cgtStatus = entity.getCgtStatus();
        if (cgtStatus != null) {
            stmt.bindString(5, cgtStatus);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginEntity entity) {
        // This overload mirrors the DatabaseStatement one for Android's SQLiteStatement; the two
        // must change together, or rows would differ depending on which statement type is used.
        stmt.clearBindings();

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(1, userName);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(2, headImg);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(4, auditStatus);
        }

        String cgtStatus = entity.getCgtStatus();
        if (cgtStatus != null) {
            stmt.bindString(5, cgtStatus);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read and null is returned for every
        // row.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public LoginEntity readEntity(Cursor cursor, int offset) {
        // Cursor columns are 0-based from offset: with offset 0, userName is column 0 and nickName
        // is column 5; with offset 2, they are columns 2 and 7. A NULL column yields a null field,
        // and getString is not called for it.
        LoginEntity entity = new LoginEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userName
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // headImg
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // auditStatus
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cgtStatus
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // nickName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, LoginEntity entity, int offset) {
        // Overwrites all six fields of an existing instance, setting a field to null wherever its
        // column is NULL.
        entity.setUserName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHeadImg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuditStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCgtStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * The SQLite row id from the insert is discarded because the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(LoginEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(LoginEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(LoginEntity entity) {
        // Every entity reports that it has no key, which matches getKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
