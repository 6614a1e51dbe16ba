/*
 * Holds the data for a loan investment page: the loan's id, title, rate and term, repayment mode
 * and status, the limits on how much can be invested, voucher and coupon availability, and links
 * to the protocol, guarantee and image pages. Codes are kept as strings next to their display
 * text, such as paymentMode beside paymentModeDesc and deadLine beside deadLineDesc, and nothing
 * here keeps each pair consistent.
 */
package com.drarilix.finance.entity;

public class BorrowInvestPageEntity {
    private String questionKey;//加密问答
    private String actiTips;//活动提示
    private String annualRate;//年化率
    private String aqbz;//安全保障图片地址
    private String borrowId;//借款id
    private String borrowProtocolUrl;//借款协议url
    /**
     * Compared as text against "1" to "5"; any other value has no meaning set out here.
     */
    private String borrowStatus;//借款状状态(1:状态正常,2: 流标,3:借款中,4:暂停借款,5:满标)'
    private String borrowTitle;//借款标题
    private String deadLine;//标期
    private String deadLineDesc;//页面上标期展示
    private String defaultUnit;//默认份数
    private String fundraisingTime;//满标还款日
    private String guaranteeUrl;//担保机构介绍url
    /**
     * The note documents only "0", so code testing this flag should compare against "0" rather
     * than assume that "1" or "true" is the other value.
     */
    private String isDay;//是否天标(0:否)
    /**
     * The note writes the no-voucher value as the letter O, while other flags here use the digit
     * 0. Check which one the data actually carries before comparing.
     */
    private String isvoucher;//能否用代金券(O:不能用)
    /**
     * With a minimum of "100" and a remainingAmount of "5000", at most 50 units of the minimum
     * remain; both values need parsing before that arithmetic.
     */
    private String lowestIvstAmount;//起投金额
    /**
     * Codes "1" to "3" are text; a new mode also needs its text supplied through paymentModeDesc,
     * because nothing here maps one to the other.
     */
    private String paymentMode;//还款方式(1:按月付息到期还本 2:一次性还款 3:按月分期还款)
    private String paymentModeDesc;//还款方式说明 页面上显示用
    /**
     * A count kept as text, so parse it before comparing it with zero.
     */
    private String propsNum;//加息劵数量 
    private String remainingAmount;//剩余可投金额
    private String tips;
    /**
     * The note names yuan as the default, but this class sets no default, so the field is null
     * until it is set.
     */
    private String unit;//货币单位 默认"元"
    /**
     * According to its note, this one field carries either the usable balance or the investable
     * amount, so its meaning depends on what set it.
     */
    private String usableAmount;//可用余额或可投金额

    public String getQuestionKey() {
        return questionKey;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    public String getActiTips() {
        return actiTips;
    }

    public void setActiTips(String actiTips) {
        this.actiTips = actiTips;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public String getAqbz() {
        return aqbz;
    }

    public void setAqbz(String aqbz) {
        this.aqbz = aqbz;
    }

    public String getGuaranteeUrl() {
        return guaranteeUrl;
    }

    public void setGuaranteeUrl(String guaranteeUrl) {
        this.guaranteeUrl = guaranteeUrl;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getBorrowProtocolUrl() {
        return borrowProtocolUrl;
    }

    public void setBorrowProtocolUrl(String borrowProtocolUrl) {
        this.borrowProtocolUrl = borrowProtocolUrl;
    }

    public String getBorrowStatus() {
        return borrowStatus;
    }

    public void setBorrowStatus(String borrowStatus) {
        this.borrowStatus = borrowStatus;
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

    public String getDeadLineDesc() {
        return deadLineDesc;
    }

    public void setDeadLineDesc(String deadLineDesc) {
        this.deadLineDesc = deadLineDesc;
    }

    public String getDefaultUnit() {
        return defaultUnit;
    }

    public void setDefaultUnit(String defaultUnit) {
        this.defaultUnit = defaultUnit;
    }

    public String getFundraisingTime() {
        return fundraisingTime;
    }

    public void setFundraisingTime(String fundraisingTime) {
        this.fundraisingTime = fundraisingTime;
    }

    public String getIsDay() {
        return isDay;
    }

    public void setIsDay(String isDay) {
        this.isDay = isDay;
    }

    public String getIsvoucher() {
        return isvoucher;
    }

    public void setIsvoucher(String isvoucher) {
        this.isvoucher = isvoucher;
    }

    public String getLowestIvstAmount() {
        return lowestIvstAmount;
    }

    public void setLowestIvstAmount(String lowestIvstAmount) {
        this.lowestIvstAmount = lowestIvstAmount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentModeDesc() {
        return paymentModeDesc;
    }

    public void setPaymentModeDesc(String paymentModeDesc) {
        this.paymentModeDesc = paymentModeDesc;
    }

    public String getPropsNum() {
        return propsNum;
    }

    public void setPropsNum(String propsNum) {
        this.propsNum = propsNum;
    }

    public String getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(String remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUsableAmount() {
        return usableAmount;
    }

    public void setUsableAmount(String usableAmount) {
        this.usableAmount = usableAmount;
    }
}
