/*
 * Carries one page of repayment history: the item list plus a PageEntity with the total page
 * count. Each item is a plain holder whose period, date, interest and status are all text.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 回款记录
 */
public class FindRepaymentHistoryEntity {
    /**
     * The field, its getter and its setter all use the spelling epaymentHistoryrList. Keep them in
     * step if any of them is renamed, since the accessor names follow this spelling.
     */
    private ArrayList<FindRepaymentHistoryItem> epaymentHistoryrList;
    private PageEntity pageEntity;

    public ArrayList<FindRepaymentHistoryItem> getEpaymentHistoryrList() {
        return epaymentHistoryrList;
    }

    public void setEpaymentHistoryrList(ArrayList<FindRepaymentHistoryItem> epaymentHistoryrList) {
        this.epaymentHistoryrList = epaymentHistoryrList;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    /**
     * hasPI is text, not a boolean, so callers compare its string value rather than testing it as
     * true or false; the same holds for repayStatus.
     */
    public static class FindRepaymentHistoryItem {
        private String hasPI;
        private String interest;
        private String repayDate;
        private String repayPeriod;
        private String repayStatus;

        public String getHasPI() {
            return hasPI;
        }

        public void setHasPI(String hasPI) {
            this.hasPI = hasPI;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public String getRepayPeriod() {
            return repayPeriod;
        }

        public void setRepayPeriod(String repayPeriod) {
            this.repayPeriod = repayPeriod;
        }

        public String getRepayStatus() {
            return repayStatus;
        }

        public void setRepayStatus(String repayStatus) {
            this.repayStatus = repayStatus;
        }
    }
}
