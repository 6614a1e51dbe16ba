/*
 * Has the same shape as the other paged result classes: a summary of pending amounts, a page
 * descriptor and a list of record beans, all reached through getters and setters. Its nested bean
 * classes repeat the same field sets, but they are separate Java types. An object of one cannot be
 * passed where another is expected; it has to be copied field by field. Every value is a String,
 * and any field or list that was never set is null.
 */
package com.drarilix.finance.entity;

import java.util.List;

public class MineInvestBorrowResult {

    /**
     * A single summary object, separate from the paged list. It stays null until the setter is
     * called.
     */
    private AssetsInvestUserWaitMoneyEntityBean assetsInvestUserWaitMoneyEntity;
    private PageEntity pageEntity;
    /**
     * The list is stored as given, so changes made later through the caller's reference show here.
     * A null list means nothing was set, which is not the same as an empty page.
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
        // Nested objects print through their own toString, and the list prints each element in
        // order. A null member prints as null with no quotes.
        return "MineInvestBorrowResult{" +
                "assetsInvestUserWaitMoneyEntity=" + assetsInvestUserWaitMoneyEntity +
                ", pageEntity=" + pageEntity +
                ", assetsInvestResultEntity=" + assetsInvestResultEntity +
                '}';
    }

    /**
     * Holds three totals as text, for example "1000.00". A caller must parse them before adding or
     * comparing, because comparing the Strings orders "900" after "1000".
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
     * One record per list element. Flags such as isDebtOut and the ids are Strings, so tests
     * should compare text, with equals called on the literal so that a null field gives false
     * instead of an exception.
     */
    public static class AssetsInvestResultEntityBean {

        private String annualRate;
        private String endTime;
        private String investAmount;
        private String investId;
        private String investType;
        private String title;
        private String webStatus;
        private String isDebtOut;
        private String projId;
        private String tempId;

        public String getIsDebtOut() {
            return isDebtOut;
        }

        public void setIsDebtOut(String isDebtOut) {
            this.isDebtOut = isDebtOut;
        }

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

        public String getInvestType() {
            return investType;
        }

        public void setInvestType(String investType) {
            this.investType = investType;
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

        @Override
        public String toString() {
            // The order here differs from the field declarations: projId and tempId print before
            // isDebtOut. Anything that reads this log line should not rely on declaration order.
            return "AssetsInvestResultEntityBean{" +
                    "annualRate='" + annualRate + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", investAmount='" + investAmount + '\'' +
                    ", investId='" + investId + '\'' +
                    ", investType='" + investType + '\'' +
                    ", title='" + title + '\'' +
                    ", webStatus='" + webStatus + '\'' +
                    ", projId='" + projId + '\'' +
                    ", tempId='" + tempId + '\'' +
                    ", isDebtOut='" + isDebtOut + '\'' +
                    '}';
        }
    }
}
