/*
 * Holds one page of records together with one summary object: a summary bean, a page descriptor
 * and a list of record beans, each with a getter and a setter. The two bean types are static
 * nested classes, so they can be created without an outer instance. They are also separate types
 * from the same-named nested classes in the other result classes here. All amounts, rates, dates
 * and ids are Strings, and parsing is left to the caller. The list is null until it is set, so
 * callers must check it before iterating.
 */
package com.drarilix.finance.entity;

import java.util.List;

public class MineInvestAllResult {

    /**
     * A single summary object for the whole result, not one per list item. It is null until it is
     * set.
     */
    private AssetsInvestUserWaitMoneyEntityBean assetsInvestUserWaitMoneyEntity;
    /**
     * PageEntity's own fields are not read here. This class only stores it and prints it through
     * PageEntity's own toString.
     */
    private PageEntity pageEntity;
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

    /**
     * Stores the given list reference as it is, with no copy, so later changes to the caller's
     * list show through the getter.
     */
    public void setAssetsInvestResultEntity(List<AssetsInvestResultEntityBean> assetsInvestResultEntity) {
        this.assetsInvestResultEntity = assetsInvestResultEntity;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString methods. The list prints through
        // List.toString, which lists each element's toString in order.
        return "MineInvestAllResult{" +
                "assetsInvestUserWaitMoneyEntity=" + assetsInvestUserWaitMoneyEntity +
                ", pageEntity=" + pageEntity +
                ", assetsInvestResultEntity=" + assetsInvestResultEntity +
                '}';
    }

    /**
     * Three totals held as text. Parse them before any arithmetic, for example new
     * BigDecimal("12.50") for a value of "12.50". Expect null for any field that was never set.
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
     * One list entry per record. Every field, including isDebtOut and the ids, is a String, so a
     * check should call equals on a literal rather than on the field: a null field then gives
     * false instead of throwing.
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

        public void setProjId(String projId) {
            this.projId = projId;
        }

        public void setTempId(String tempId) {
            this.tempId = tempId;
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
            // Prints all ten fields in declaration order, each inside quotes.
            return "AssetsInvestResultEntityBean{" +
                    "annualRate='" + annualRate + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", investAmount='" + investAmount + '\'' +
                    ", investId='" + investId + '\'' +
                    ", investType='" + investType + '\'' +
                    ", title='" + title + '\'' +
                    ", webStatus='" + webStatus + '\'' +
                    ", isDebtOut='" + isDebtOut + '\'' +
                    ", projId='" + projId + '\'' +
                    ", tempId='" + tempId + '\'' +
                    '}';
        }
    }
}
