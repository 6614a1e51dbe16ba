/*
 * Wraps the notice list, whose entries are NoticeItemEntity objects; the list is null until
 * setMobileNoticeList runs.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 公告列表，也作为全部已读事件
 */
public class NoticeEntity {
    private ArrayList<NoticeItemEntity> mobileNoticeList;

    public ArrayList<NoticeItemEntity> getMobileNoticeList() {
        return mobileNoticeList;
    }

    public void setMobileNoticeList(ArrayList<NoticeItemEntity> mobileNoticeList) {
        this.mobileNoticeList = mobileNoticeList;
    }
}
