/*
 * Holds one page of loan listings: borrowList carries the entries and pageEntity carries the
 * paging data, so a caller reads both to decide whether more pages follow. Both are plain fields
 * with getters and setters, and each stays null until its setter runs.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 散标列表
 */
public class DisperseListEntity {
    private ArrayList<BorrowListBean> borrowList;
    private PageEntity pageEntity;

    public ArrayList<BorrowListBean> getBorrowList() {
        return borrowList;
    }

    public void setBorrowList(ArrayList<BorrowListBean> borrowList) {
        this.borrowList = borrowList;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    /**
     * One listed loan. Every field, including annualRate and deadLine, is kept as text, so
     * arithmetic or sorting needs parsing first. Text order differs from numeric order; for
     * example "10" sorts before "9".
     */
    public static class BorrowListBean {
        private String annualRate;
        private String borrowId;
        private String borrowTitle;
        private String deadLine;
        private String schedules;

        public String getAnnualRate() {
            return annualRate;
        }

        public void setAnnualRate(String annualRate) {
            this.annualRate = annualRate;
        }

        public String getBorrowId() {
            return borrowId;
        }

        public void setBorrowId(String borrowId) {
            this.borrowId = borrowId;
        }

        public String getBorrowTitle() {
            return borrowTitle;
        }

        public void setBorrowTitle(String borrowTitle) {
            this.borrowTitle = borrowTitle;
        }

        public String getDeadLine() {
            return deadLine;
        }

        public void setDeadLine(String deadLine) {
            this.deadLine = deadLine;
        }

        public String getSchedules() {
            return schedules;
        }

        public void setSchedules(String schedules) {
            this.schedules = schedules;
        }
    }
}
