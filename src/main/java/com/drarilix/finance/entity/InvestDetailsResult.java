/*
 * Describes one investment for its detail view: rate, amounts, interest figures, times, lock
 * period, payment mode, protocol link, button texts, exit state and status flags. It also holds a
 * list of debt-transfer records as DebtTransferDetailsBean objects. Every scalar is a String with
 * a plain getter and setter, and the fields are declared in groups between the accessors. toString
 * joins most fields into one line but leaves out the transfer list and questionKey.
 */
package com.drarilix.finance.entity;

import java.util.List;

public class InvestDetailsResult {

    private String activityInterest;
    // 债转情况
    private List<DebtTransferDetailsBean> debtTransferDetails;

    public String getQuestionKey() {
        return questionKey;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    /**
     * Declared after its accessors; Java allows fields anywhere in the class body, so this
     * placement does not change behaviour.
     */
    private String questionKey;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * The status codes are kept as text, so the values in the trailing comment must be compared as
     * strings, for example "1".equals(isOpen), which also copes with null.
     */
    private String isOpen;//0关闭 1开启
    public void setAllowStatus(String allowStatus){
        this.allowStatus = allowStatus;
    }

    public String getAllowStatus() {
        return allowStatus;
    }

    /**
     * As with isOpen, this is a String code, so a check for the normal case is written
     * "0".equals(allowStatus).
     */
    private String allowStatus;//0：可以 1：异常 2：老版本

    public String getActivityInterest() {
        return activityInterest;
    }

    public void setActivityInterest(String activityInterest) {
        this.activityInterest = activityInterest;
    }

    /**
     * The rates, amounts and interest figures below are all text, and none of them is parsed or
     * checked here.
     */
    private String annualRate;
    private String btn1;
    private String btn2;
    private String endTime;
    private String exitDesc;
    private String exitFlag;
    private String expInterest;
    private String investAmount;
    private String investTime;
    /**
     * This flag is a String, not a boolean, so its meaning depends on the exact text stored.
     */
    private String iscontinue;

    /**
     * ivstInterest, jxqInterest, expInterest and activityInterest are four separate values; this
     * class neither adds them up nor relates them to one another.
     */
    private String ivstInterest;
    private String jxqInterest;
    private String lockPeriod;
    private String paymentMode;
    private String protocolLink;
    private String tdprId;
    private String webStatus;

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public String getBtn1() {
        return btn1;
    }

    public void setBtn1(String btn1) {
        this.btn1 = btn1;
    }

    public String getBtn2() {
        return btn2;
    }

    public void setBtn2(String btn2) {
        this.btn2 = btn2;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExitDesc() {
        return exitDesc;
    }

    public void setExitDesc(String exitDesc) {
        this.exitDesc = exitDesc;
    }

    public String getExitFlag() {
        return exitFlag;
    }

    public void setExitFlag(String exitFlag) {
        this.exitFlag = exitFlag;
    }

    public String getExpInterest() {
        return expInterest;
    }

    public void setExpInterest(String expInterest) {
        this.expInterest = expInterest;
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

    public String getIscontinue() {
        return iscontinue;
    }

    public void setIscontinue(String iscontinue) {
        this.iscontinue = iscontinue;
    }

    public String getIvstInterest() {
        return ivstInterest;
    }

    public void setIvstInterest(String ivstInterest) {
        this.ivstInterest = ivstInterest;
    }

    public String getJxqInterest() {
        return jxqInterest;
    }

    public void setJxqInterest(String jxqInterest) {
        this.jxqInterest = jxqInterest;
    }

    public String getLockPeriod() {
        return lockPeriod;
    }

    public void setLockPeriod(String lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    public void setProtocolLink(String protocolLink) {
        this.protocolLink = protocolLink;
    }

    public String getTdprId() {
        return tdprId;
    }

    public void setTdprId(String tdprId) {
        this.tdprId = tdprId;
    }

    public String getWebStatus() {
        return webStatus;
    }

    public void setWebStatus(String webStatus) {
        this.webStatus = webStatus;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''. For example, annualRate "8.5" appears as annualRate='8.5'. A new field shows
        // up here only if it is appended by hand.
        return "InvestDetailsResult{" +
                "activityInterest='" + activityInterest + '\'' +
                ", annualRate='" + annualRate + '\'' +
                ", btn1='" + btn1 + '\'' +
                ", btn2='" + btn2 + '\'' +
                ", endTime='" + endTime + '\'' +
                ", exitDesc='" + exitDesc + '\'' +
                ", exitFlag='" + exitFlag + '\'' +
                ", expInterest='" + expInterest + '\'' +
                ", investAmount='" + investAmount + '\'' +
                ", investTime='" + investTime + '\'' +
                ", iscontinue='" + iscontinue + '\'' +
                ", ivstInterest='" + ivstInterest + '\'' +
                ", jxqInterest='" + jxqInterest + '\'' +
                ", lockPeriod='" + lockPeriod + '\'' +
                ", paymentMode='" + paymentMode + '\'' +
                ", protocolLink='" + protocolLink + '\'' +
                ", tdprId='" + tdprId + '\'' +
                ", webStatus='" + webStatus + '\'' +
                ", allowStatus='" + allowStatus + '\'' +
                ", isOpen='" + isOpen + '\'' +
                '}';
    }

    public List<DebtTransferDetailsBean> getDebtTransferDetails() {
        return debtTransferDetails;
    }

    public void setDebtTransferDetails(List<DebtTransferDetailsBean> debtTransferDetails) {
        this.debtTransferDetails = debtTransferDetails;
    }

    /**
     * Because the class is static, its instances need no enclosing InvestDetailsResult and can be
     * created directly; each record keeps its four values as text.
     */
    public static class DebtTransferDetailsBean {
        /**
         * discountPrice : 特惠价
         * feePrice : 手续费
         * operate : 操作
         * transferTime : 转让时间
         */

        private String discountPrice;
        /**
         * Like discountPrice, this is kept as text with no numeric check.
         */
        private String feePrice;
        private String operate;
        private String transferTime;

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getFeePrice() {
            return feePrice;
        }

        public void setFeePrice(String feePrice) {
            this.feePrice = feePrice;
        }

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public String getTransferTime() {
            return transferTime;
        }

        public void setTransferTime(String transferTime) {
            this.transferTime = transferTime;
        }
    }
}
