/*
 * Models one notice with an id, two time strings, content, title, url and a read flag. The full
 * constructor fills every field at once, while the no-argument constructor leaves every string
 * null and isRead false.
 */
package com.drarilix.finance.entity;

/**
 * 公告，由 NoticeItemEntityDao 存入 NOTICE_ITEM_ENTITY 表，主键 noticeId。
 * 无参实例也作为角标刷新事件发送。
 */
public class NoticeItemEntity {
    private String noticeId;
    private String time;
    private String time1;
    private String content;
    private String title;
    private String url;
    /**
     * A primitive boolean, so a notice's read state can never be null: it reads false until it is
     * set.
     */
    private boolean isRead;

    /**
     * Parameter order follows the DAO's column order, which readEntity relies on.
     */
    public NoticeItemEntity(String noticeId, String time, String time1, String content, String title, String url, boolean isRead) {
        this.noticeId = noticeId;
        this.time = time;
        this.time1 = time1;
        this.content = content;
        this.title = title;
        this.url = url;
        this.isRead = isRead;
    }

    /**
     * Needed alongside the full constructor, because declaring that constructor removes Java's
     * implicit no-argument one.
     */
    public NoticeItemEntity() {
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The accessors take the form getIsRead and setIsRead rather than the usual isRead form for a
     * boolean; keep both names in step if either is changed.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
