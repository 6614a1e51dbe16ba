/*
 * Maps NoticeItemEntity objects to rows of the NOTICE_ITEM_ENTITY table through greenDAO's
 * AbstractDao, keyed by the text noticeId. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity into a statement for writes, and readKey and the readEntity
 * methods copy cursor columns back. All of these share one column order: Properties ordinals 0 to
 * 6, bind indices 1 to 7 and cursor offsets +0 to +6. Adding or reordering a column means changing
 * every one of these places together.
 */
package com.drarilix.finance.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTICE_ITEM_ENTITY".
 */
public class NoticeItemEntityDao extends AbstractDao<NoticeItemEntity, String> {

    public static final String TABLENAME = "NOTICE_ITEM_ENTITY";

    /**
     * Properties of entity NoticeItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true argument marks noticeId as the primary key, and the last argument is the column
         * name used in SQL.
         */
        public final static Property NoticeId = new Property(0, String.class, "noticeId", true, "NOTICE_ID");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Time1 = new Property(2, String.class, "time1", false, "TIME1");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property IsRead = new Property(6, boolean.class, "isRead", false, "IS_READ");
    }


    public NoticeItemEntityDao(DaoConfig config) {
        super(config);
    }

    public NoticeItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_ITEM_ENTITY\" (" +
                "\"NOTICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: noticeId
                "\"TIME\" TEXT," + // 1: time
                "\"TIME1\" TEXT," + // 2: time1
                "\"CONTENT\" TEXT," + // 3: content
                "\"TITLE\" TEXT," + // 4: title
                "\"URL\" TEXT," + // 5: url
                "\"IS_READ\" INTEGER NOT NULL );"); // 6: isRead
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeItemEntity entity) {
        // Bindings on a reused statement stay in place until cleared. Clearing first means a null
        // field below is left unbound and written as NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        String noticeId = entity.getNoticeId();
        if (noticeId != null) {
            // NOTICE_ID is declared NOT NULL, so an entity whose noticeId is null leaves this
            // parameter NULL and the insert fails the constraint.
            stmt.bindString(1, noticeId);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String time1 = entity.getTime1();
        if (time1 != null) {
            stmt.bindString(3, time1);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
        // isRead is stored as 1 or 0 because the column is INTEGER NOT NULL. readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(7, entity.getIsRead() ? 1L : 0L);
    }

    /**
     * Binds the same values as the overload above, but to Android's SQLiteStatement. The two
     * overloads must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeItemEntity entity) {
        stmt.clearBindings();

        String noticeId = entity.getNoticeId();
        if (noticeId != null) {
            stmt.bindString(1, noticeId);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String time1 = entity.getTime1();
        if (time1 != null) {
            stmt.bindString(3, time1);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
        stmt.bindLong(7, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 0 the key is read
        // from the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NoticeItemEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+6. For example, with offset 3, noticeId comes from column
        // 3 and isRead from column 9.
        NoticeItemEntity entity = new NoticeItemEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // noticeId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time1
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
                cursor.getShort(offset + 6) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoticeItemEntity entity, int offset) {
        // Fills an existing entity in place, reading the same columns as the constructing form
        // above.
        entity.setNoticeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsRead(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(NoticeItemEntity entity, long rowId) {
        // The key is the entity's own text id, not the SQLite row id, so rowId is not used and the
        // key is returned unchanged.
        return entity.getNoticeId();
    }

    @Override
    public String getKey(NoticeItemEntity entity) {
        if (entity != null) {
            return entity.getNoticeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoticeItemEntity entity) {
        // Unlike getKey, this does not check for a null entity: it needs a non-null entity and
        // reports whether its id is set.
        return entity.getNoticeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities that are already stored to be updated.
        return true;
    }

}
