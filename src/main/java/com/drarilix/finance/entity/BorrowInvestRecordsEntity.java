/*
 * One page of investment records: a list of entries plus a PageEntity, both stored and returned as
 * given.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 出借记录
 */
public class BorrowInvestRecordsEntity {
    private ArrayList<BorrowInvestRecordsItem> borrowInvestList;
    private PageEntity pageEntity;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public ArrayList<BorrowInvestRecordsItem> getBorrowInvestList() {
        return borrowInvestList;
    }

    public void setBorrowInvestList(ArrayList<BorrowInvestRecordsItem> borrowInvestList) {
        this.borrowInvestList = borrowInvestList;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    /**
     * One record. The amount and time are kept as the Strings given and are never parsed, so any
     * arithmetic or sorting must convert them first.
     */
    public static class BorrowInvestRecordsItem {
        private String inverstor;
        private String investAmount;
        private String investTime;

        public String getInverstor() {
            return inverstor;
        }

        public void setInverstor(String inverstor) {
            this.inverstor = inverstor;
        }

        public String getInvestAmount() {
            return investAmount;
        }

        public void setInvestAmount(String investAmount) {
            this.investAmount = investAmount;
        }

        public String getInvestTime() {
            return investTime;
        }

        public void setInvestTime(String investTime) {
            this.investTime = investTime;
        }
    }
}
