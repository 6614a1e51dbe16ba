/*
 * Carries the data used to show and act on one debt offered for purchase: identifiers, protocol
 * and guarantee links, a usable amount, payment terms, rate, price, status and a tips message. It
 * is a passive bean with one String field per value and a matching getter and setter. No method
 * reads another field or checks its input, so nulls and empty strings pass straight through.
 */
package com.drarilix.finance.entity;

public class FindDebtInfoEntity {

    /**
     * borrowId and debtId are both kept as text, so comparing them needs equals rather than ==,
     * and the bean does not check that either is present.
     */
    private String borrowId;
    private String debtId;
    private String debtProtocolUrl;
    /**
     * This is held as a String rather than a boolean, so whatever flag value the source sends is
     * stored unchanged and must be interpreted by the reader.
     */
    private String isDay;
    private String payment;
    private String paymentMode;
    private String status;
    private String tips;
    /**
     * This amount is kept as text, so any arithmetic on it requires the caller to parse it first.
     */
    private String usableAmount;
    private String annualRate;
    private String auctionHighPrice;
    private String borrowTitle;
    private String debtLimit;
    private String aqbz;
    private String auctionMode;
    private String questionKey;
    private String guaranteeUrl;

    /**
     * questionKey and guaranteeUrl are declared last but their accessors come first; the order of
     * accessors has no effect on behaviour.
     */
    public String getQuestionKey() {
        return questionKey;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    public String getGuaranteeUrl() {
        return guaranteeUrl;
    }

    public void setGuaranteeUrl(String guaranteeUrl) {
        this.guaranteeUrl = guaranteeUrl;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public String getAuctionHighPrice() {
        return auctionHighPrice;
    }

    public void setAuctionHighPrice(String auctionHighPrice) {
        this.auctionHighPrice = auctionHighPrice;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public String getDebtLimit() {
        return debtLimit;
    }

    public void setDebtLimit(String debtLimit) {
        this.debtLimit = debtLimit;
    }

    public String getAqbz() {
        return aqbz;
    }

    public void setAqbz(String aqbz) {
        this.aqbz = aqbz;
    }

    public String getAuctionMode() {
        return auctionMode;
    }

    public void setAuctionMode(String auctionMode) {
        this.auctionMode = auctionMode;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getDebtId() {
        return debtId;
    }

    public void setDebtId(String debtId) {
        this.debtId = debtId;
    }

    public String getDebtProtocolUrl() {
        return debtProtocolUrl;
    }

    public void setDebtProtocolUrl(String debtProtocolUrl) {
        this.debtProtocolUrl = debtProtocolUrl;
    }

    public String getIsDay() {
        return isDay;
    }

    public void setIsDay(String isDay) {
        this.isDay = isDay;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getUsableAmount() {
        return usableAmount;
    }

    public void setUsableAmount(String usableAmount) {
        this.usableAmount = usableAmount;
    }
}
