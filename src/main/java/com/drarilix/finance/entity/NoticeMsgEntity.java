/*
 * Holds a notice summary: a count, the id of the last notice and a list of notice ids, read and
 * written through plain accessors with no check that ties the count to the list.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;
import java.util.List;

public class NoticeMsgEntity {

    /**
     * Starts at 0 and is never derived from mNoticeIds, so it can differ from mNoticeIds.size().
     */
    private int mTotalCount = 0;
    private String mLastNoticeId;
    /**
     * Starts as an empty list, so getNoticeIds returns the live, non-null list until setNoticeIds
     * replaces it.
     */
    private List<String> mNoticeIds = new ArrayList<>();

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int mTotalCount) {
        this.mTotalCount = mTotalCount;
    }

    public String getLastNoticeId() {
        return mLastNoticeId;
    }

    public void setLastNoticeId(String mLastNoticeId) {
        this.mLastNoticeId = mLastNoticeId;
    }

    public List<String> getNoticeIds() {
        return mNoticeIds;
    }

    public void setNoticeIds(List<String> mNoticeIds) {
        this.mNoticeIds = mNoticeIds;
    }
}
