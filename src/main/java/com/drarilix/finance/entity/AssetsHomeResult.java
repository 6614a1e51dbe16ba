/*
 * Holds account asset figures: the audit status, whether a plan is held, the next repayment date
 * and its description, totals, balance, coupon count, the principal and interest still to be
 * received, and a nested cgt result. All values except cgt are strings stored as given, so numeric
 * and date fields need parsing by the caller. The accessors for planWaitPrincipal and
 * borrowWaitPrincipal come before those fields are declared, which Java allows because fields are
 * visible throughout the class.
 */
package com.drarilix.finance.entity;

public class AssetsHomeResult {
    /**
     * The status is text, so callers compare it against "0" to "3" with equals; a value outside
     * those four is passed through unchanged.
     */
    private String auditStatus;//认证状态 0正在认证 1认证通过 2认证失败 3未认证
    private CgtResult cgt;
    private String currentHoldFlag;//是否有直通车投资 1有 0没有
    /**
     * Nothing here parses or checks the date, so malformed text only fails at the point where a
     * caller parses it.
     */
    private String repaymentDay;//下一回款日 yyyy-MM-dd
    private String repaymentDesc;//下一回款描述
    private String totalAssets;//总资产 assets.total_assets
    private String totalProceeds;//累计收益
    private String usableSum;//可用余额
    private String voucherCount;//优惠券数量
    private String waitInterest;//待收利息
    private String waitPrincipal;//待收本金
    /**
     * Spelled withdrawamount in lower case, so its accessors are getWithdrawamount and
     * setWithdrawamount, unlike withdrawAmount in the other result classes.
     */
    private String withdrawamount;//提现中

    public String getPlanWaitPrincipal() {
        return planWaitPrincipal;
    }

    public void setPlanWaitPrincipal(String planWaitPrincipal) {
        this.planWaitPrincipal = planWaitPrincipal;
    }

    public String getBorrowWaitPrincipal() {
        return borrowWaitPrincipal;
    }

    public void setBorrowWaitPrincipal(String borrowWaitPrincipal) {
        this.borrowWaitPrincipal = borrowWaitPrincipal;
    }

    /**
     * Both fields are set and read only through the accessors above, and both are left out of
     * toString.
     */
    private String planWaitPrincipal;
    private String borrowWaitPrincipal;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getWithdrawamount() {
        return withdrawamount;
    }

    public void setWithdrawamount(String withdrawamount) {
        this.withdrawamount = withdrawamount;
    }

    public CgtResult getCgt() {
        return cgt;
    }

    public void setCgt(CgtResult cgt) {
        this.cgt = cgt;
    }

    public String getCurrentHoldFlag() {
        return currentHoldFlag;
    }

    public void setCurrentHoldFlag(String currentHoldFlag) {
        this.currentHoldFlag = currentHoldFlag;
    }

    public String getRepaymentDay() {
        return repaymentDay;
    }

    public void setRepaymentDay(String repaymentDay) {
        this.repaymentDay = repaymentDay;
    }

    public String getRepaymentDesc() {
        return repaymentDesc;
    }

    public void setRepaymentDesc(String repaymentDesc) {
        this.repaymentDesc = repaymentDesc;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getTotalProceeds() {
        return totalProceeds;
    }

    public void setTotalProceeds(String totalProceeds) {
        this.totalProceeds = totalProceeds;
    }

    public String getUsableSum() {
        return usableSum;
    }

    public void setUsableSum(String usableSum) {
        this.usableSum = usableSum;
    }

    public String getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(String voucherCount) {
        this.voucherCount = voucherCount;
    }

    public String getWaitInterest() {
        return waitInterest;
    }

    public void setWaitInterest(String waitInterest) {
        this.waitInterest = waitInterest;
    }

    public String getWaitPrincipal() {
        return waitPrincipal;
    }

    public void setWaitPrincipal(String waitPrincipal) {
        this.waitPrincipal = waitPrincipal;
    }

    @Override
    public String toString() {
        // Omits auditStatus, withdrawamount, planWaitPrincipal and borrowWaitPrincipal, so a
        // logged instance does not show those four values.
        return "AssetsHomeResult{" +
                "cgt=" + cgt +
                ", currentHoldFlag='" + currentHoldFlag + '\'' +
                ", repaymentDay='" + repaymentDay + '\'' +
                ", repaymentDesc='" + repaymentDesc + '\'' +
                ", totalAssets='" + totalAssets + '\'' +
                ", totalProceeds='" + totalProceeds + '\'' +
                ", usableSum='" + usableSum + '\'' +
                ", voucherCount='" + voucherCount + '\'' +
                ", waitInterest='" + waitInterest + '\'' +
                ", waitPrincipal='" + waitPrincipal + '\'' +
                '}';
    }
}
