/*
 * Holds one page of join records: records lists the entries and pageEntity gives the total page
 * count, so paging code needs both. Each field is null until its setter is called.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 加入记录
 */
public class InvestmentEntity {
    private ArrayList<InvestmentItem> records;
    private PageEntity pageEntity;

    public ArrayList<InvestmentItem> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<InvestmentItem> records) {
        this.records = records;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    /**
     * One join record. amount and joinTime are text, so summing amounts or ordering by time
     * requires parsing first; a field that was never set returns null.
     */
    public static class InvestmentItem {
        private String amount;
        private String deviceType;
        private String joinTime;
        private String userName;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
