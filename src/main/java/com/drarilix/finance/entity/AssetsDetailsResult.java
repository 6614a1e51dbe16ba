/*
 * Holds an asset breakdown as ten string fields: value and income for the borrow, plan and ttz
 * holdings, plus accumulated income, total assets, usable balance and the amount being withdrawn.
 * Every amount is kept as text exactly as set, so callers must parse it before doing arithmetic.
 * Each field has a getter and a setter with no validation, and unset fields stay null.
 */
package com.drarilix.finance.entity;

public class AssetsDetailsResult {
    private String borrowAssets;//债权价值
    private String borrowIncome;//债权收益
    private String income;//累计到期收益
    private String planAssets;//直通车价值
    private String planIncome;//直通车收益
    /**
     * Stored as its own string rather than computed from the value fields, so nothing here keeps
     * it equal to their sum.
     */
    private String totalAssets;//我的总资产
    private String ttzAssets;//投投赚资产
    private String ttzIncome;//投投赚收益
    private String usableSum;//可用余额
    private String withdrawAmount;//提现中金额

    public String getBorrowAssets() {
        return borrowAssets;
    }

    public void setBorrowAssets(String borrowAssets) {
        this.borrowAssets = borrowAssets;
    }

    public String getBorrowIncome() {
        return borrowIncome;
    }

    public void setBorrowIncome(String borrowIncome) {
        this.borrowIncome = borrowIncome;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getPlanAssets() {
        return planAssets;
    }

    public void setPlanAssets(String planAssets) {
        this.planAssets = planAssets;
    }

    public String getPlanIncome() {
        return planIncome;
    }

    public void setPlanIncome(String planIncome) {
        this.planIncome = planIncome;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getTtzAssets() {
        return ttzAssets;
    }

    public void setTtzAssets(String ttzAssets) {
        this.ttzAssets = ttzAssets;
    }

    public String getTtzIncome() {
        return ttzIncome;
    }

    public void setTtzIncome(String ttzIncome) {
        this.ttzIncome = ttzIncome;
    }

    public String getUsableSum() {
        return usableSum;
    }

    public void setUsableSum(String usableSum) {
        this.usableSum = usableSum;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
