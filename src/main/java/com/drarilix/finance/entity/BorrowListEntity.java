/*
 * Holds one page of a user's lending records: paging data in pageEntity, the records as
 * BorrowListItem objects, and two summary strings for principal and the next repayment date. Every
 * value, including amounts, rates and dates, is kept as a String. Callers must parse numbers
 * themselves, and any field never set reads as null. The getters return the stored references, so
 * changing a list taken from getBorrowList also changes this entity.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 我的财富--出借（投资）
 */
public class BorrowListEntity {
    private PageEntity pageEntity;//分页
    /**
     * This stays null until setBorrowList is called, so readers must handle null as well as an
     * empty list.
     */
    private ArrayList<BorrowListItem> borrowList;//出借列表
    private String keshouNum;//可收本金
    private String nextBorrowDate;//下次回款日期

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public ArrayList<BorrowListItem> getBorrowList() {
        return borrowList;
    }

    public void setBorrowList(ArrayList<BorrowListItem> borrowList) {
        this.borrowList = borrowList;
    }

    public String getKeshouNum() {
        return keshouNum;
    }

    public void setKeshouNum(String keshouNum) {
        this.keshouNum = keshouNum;
    }

    public String getNextBorrowDate() {
        return nextBorrowDate;
    }

    public void setNextBorrowDate(String nextBorrowDate) {
        this.nextBorrowDate = nextBorrowDate;
    }

    /**
     * This is a non-static inner class, so building one in code needs an enclosing instance, as in
     * entity.new BorrowListItem(). Each item also holds a hidden reference to that outer entity.
     */
    public class BorrowListItem {
        private String schedules;//期限
        private String borrowTitle;//标题
        private String borrowAmount;//金额
        /**
         * The rate is kept as text such as "8.5". Double.parseDouble turns that into 8.5, but it
         * throws on null or non-numeric text.
         */
        private String annualRate;//年利率
        private String deadLine;//投资时限
        private String borrowId;//标id
        private String fundraisingTime;//筹款时间
        private String paymentMode;//还款方式
        private String borrowstatus;//标状态

        public String getAnnualRate() {
            return annualRate;
        }

        public void setAnnualRate(String annualRate) {
            this.annualRate = annualRate;
        }

        public String getBorrowAmount() {
            return borrowAmount;
        }

        public void setBorrowAmount(String borrowAmount) {
            this.borrowAmount = borrowAmount;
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

        public String getBorrowstatus() {
            return borrowstatus;
        }

        public void setBorrowstatus(String borrowstatus) {
            this.borrowstatus = borrowstatus;
        }

        public String getDeadLine() {
            return deadLine;
        }

        public void setDeadLine(String deadLine) {
            this.deadLine = deadLine;
        }

        public String getFundraisingTime() {
            return fundraisingTime;
        }

        public void setFundraisingTime(String fundraisingTime) {
            this.fundraisingTime = fundraisingTime;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public String getSchedules() {
            return schedules;
        }

        public void setSchedules(String schedules) {
            this.schedules = schedules;
        }
    }
}
