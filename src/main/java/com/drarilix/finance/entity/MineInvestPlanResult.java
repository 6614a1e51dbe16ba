/*
 * Holds a summary of pending amounts, a page descriptor and a list of record beans, with the same
 * outer layout as the other paged result classes. The nested bean classes are separate types from
 * their same-named counterparts elsewhere, so values cannot be shared between them without
 * copying. All values are Strings, and parsing rates or amounts is left to the caller. Members
 * that were never set are null.
 */
package com.drarilix.finance.entity;

import java.util.List;

public class MineInvestPlanResult {

    /**
     * A single summary object for the result, not one per item. It is null until it is set.
     */
    private AssetsInvestUserWaitMoneyEntityBean assetsInvestUserWaitMoneyEntity;
    private PageEntity pageEntity;
    /**
     * Stored by reference through the setter, with no copy. Callers should treat null as not set
     * and check for it before iterating.
     */
    private List<AssetsInvestResultEntityBean> assetsInvestResultEntity;

    public AssetsInvestUserWaitMoneyEntityBean getAssetsInvestUserWaitMoneyEntity() {
        return assetsInvestUserWaitMoneyEntity;
    }

    public void setAssetsInvestUserWaitMoneyEntity(AssetsInvestUserWaitMoneyEntityBean assetsInvestUserWaitMoneyEntity) {
        this.assetsInvestUserWaitMoneyEntity = assetsInvestUserWaitMoneyEntity;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public List<AssetsInvestResultEntityBean> getAssetsInvestResultEntity() {
        return assetsInvestResultEntity;
    }

    public void setAssetsInvestResultEntity(List<AssetsInvestResultEntityBean> assetsInvestResultEntity) {
        this.assetsInvestResultEntity = assetsInvestResultEntity;
    }

    @Override
    public String toString() {
        // Prints the summary, the page and the list by calling each member's own toString in turn.
        return "MineInvestPlanResult{" +
                "assetsInvestUserWaitMoneyEntity=" + assetsInvestUserWaitMoneyEntity +
                ", pageEntity=" + pageEntity +
                ", assetsInvestResultEntity=" + assetsInvestResultEntity +
                '}';
    }

    /**
     * Three totals kept as text. For arithmetic, parse each one into a decimal type, for example
     * new BigDecimal("3.25"), after checking it is not null.
     */
    public static class AssetsInvestUserWaitMoneyEntityBean {

        private String amount;
        private String waitAllMoney;
        private String waitInterest;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getWaitAllMoney() {
            return waitAllMoney;
        }

        public void setWaitAllMoney(String waitAllMoney) {
            this.waitAllMoney = waitAllMoney;
        }

        public String getWaitInterest() {
            return waitInterest;
        }

        public void setWaitInterest(String waitInterest) {
            this.waitInterest = waitInterest;
        }

        @Override
        public String toString() {
            return "AssetsInvestUserWaitMoneyEntityBean{" +
                    "amount='" + amount + '\'' +
                    ", waitAllMoney='" + waitAllMoney + '\'' +
                    ", waitInterest='" + waitInterest + '\'' +
                    '}';
        }
    }

    /**
     * One record of the list. The rate, amount, end time and ids are all text, so sorting or
     * comparing by them needs parsing first: as Strings, "10.5" sorts before "9.0".
     */
    public static class AssetsInvestResultEntityBean {

        private String annualRate;
        private String endTime;
        private String investAmount;
        private String investId;
        private String investType;
        private String title;
        private String webStatus;
        private String projId;
        private String tempId;

        private String lockPeriod;

        public String getProjId() {
            return projId;
        }

        public String getTempId() {
            return tempId;
        }


        public String getAnnualRate() {
            return annualRate;
        }

        public void setAnnualRate(String annualRate) {
            this.annualRate = annualRate;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getInvestAmount() {
            return investAmount;
        }

        public void setInvestAmount(String investAmount) {
            this.investAmount = investAmount;
        }

        public String getInvestId() {
            return investId;
        }

        public void setInvestId(String investId) {
            this.investId = investId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWebStatus() {
            return webStatus;
        }

        public void setWebStatus(String webStatus) {
            this.webStatus = webStatus;
        }

        public String getInvestType() {
            return investType;
        }

        public void setInvestType(String investType) {
            this.investType = investType;
        }

        @Override
        public String toString() {
            // Prints the fields in a fixed order, each inside quotes, for logging.
            return "AssetsInvestResultEntityBean{" +
                    "annualRate='" + annualRate + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", investAmount='" + investAmount + '\'' +
                    ", investId='" + investId + '\'' +
                    ", investType='" + investType + '\'' +
                    ", title='" + title + '\'' +
                    ", webStatus='" + webStatus + '\'' +
                    '}';
        }
    }
}
