/*
 * Models one page of a debt listing: page information, a list of debt rows, a for-sale count and a
 * next publish time. Each row is a FindDebtListItem, an inner class that holds one listing's
 * summary fields as text. The setters store the references they receive without copying, so
 * changes made to the list returned by getDebtEntityList are seen by every holder of the same
 * entity.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

public class FindDebtListEntity {

    /**
     * This field is stored and returned as the same reference, with no null check.
     */
    private PageEntity pageEntity;
    /**
     * Declared as ArrayList rather than List, so a setter caller must supply that concrete type;
     * null is accepted and stays null.
     */
    private ArrayList<FindDebtListItem> debtEntityList;
    /**
     * The count is kept as text, so a caller that needs a number must parse it and handle null.
     */
    private String forSaleCount;
    private String nextPublishTime;

    public String getNextPublishTime() {
        return nextPublishTime;
    }

    public void setNextPublishTime(String nextPublishTime) {
        this.nextPublishTime = nextPublishTime;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public ArrayList<FindDebtListItem> getDebtEntityList() {
        return debtEntityList;
    }

    public void setDebtEntityList(ArrayList<FindDebtListItem> debtEntityList) {
        this.debtEntityList = debtEntityList;
    }

    public String getForSaleCount() {
        return forSaleCount;
    }

    public void setForSaleCount(String forSaleCount) {
        this.forSaleCount = forSaleCount;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * FindDebtListEntity. Plain new FindDebtListItem() compiles only where an enclosing instance
     * is in scope; code that builds rows elsewhere needs the form outer.new FindDebtListItem().
     */
    public class FindDebtListItem {
        private String annualrate;
        private String auctionhighprice;
        private String auctionmode;
        private String borrowId;
        private String borrowtitle;
        private String debtId;
        private String debtlimit;
        /**
         * debtlimitDesc is a separate field from debtlimit and nothing here derives one from the
         * other, so both must be set.
         */
        private String debtlimitDesc;
        private String debtstatus;

        public String getAnnualrate() {
            return annualrate;
        }

        public void setAnnualrate(String annualrate) {
            this.annualrate = annualrate;
        }

        public String getAuctionhighprice() {
            return auctionhighprice;
        }

        public void setAuctionhighprice(String auctionhighprice) {
            this.auctionhighprice = auctionhighprice;
        }

        public String getAuctionmode() {
            return auctionmode;
        }

        public void setAuctionmode(String auctionmode) {
            this.auctionmode = auctionmode;
        }

        public String getBorrowId() {
            return borrowId;
        }

        public void setBorrowId(String borrowId) {
            this.borrowId = borrowId;
        }

        public String getBorrowtitle() {
            return borrowtitle;
        }

        public void setBorrowtitle(String borrowtitle) {
            this.borrowtitle = borrowtitle;
        }

        public String getDebtId() {
            return debtId;
        }

        public void setDebtId(String debtId) {
            this.debtId = debtId;
        }

        public String getDebtlimit() {
            return debtlimit;
        }

        public void setDebtlimit(String debtlimit) {
            this.debtlimit = debtlimit;
        }

        public String getDebtlimitDesc() {
            return debtlimitDesc;
        }

        public void setDebtlimitDesc(String debtlimitDesc) {
            this.debtlimitDesc = debtlimitDesc;
        }

        public String getDebtstatus() {
            return debtstatus;
        }

        public void setDebtstatus(String debtstatus) {
            this.debtstatus = debtstatus;
        }
    }

}
