/*
 * Describes one plan in detail: ids, several yields, amount limits, a lock period with its text,
 * status, countdown, links, tips, three red fields and a question key. Every field is a String
 * read and written through plain accessors, with no parsing, defaults or cross-field checks. The
 * fields are declared in two places: questionKey and tzhbRed near the top, zzqRed and djqRed after
 * their own getters, and the rest after those.
 */
package com.drarilix.finance.entity;

public class PlanInvestDetailEntity {
    private String questionKey;

    public String getQuestionKey() {
        return questionKey;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    /**
     * tzhbRed is declared here, while zzqRed and djqRed sit below the getters that read them.
     * Methods may use fields declared later in the class, so this order has no effect on
     * behaviour.
     */
    private String tzhbRed;

    public String getTzhbRed() {
        return tzhbRed;
    }

    public void setTzhbRed(String tzhbRed) {
        this.tzhbRed = tzhbRed;
    }

    public String getZzqRed() {
        return zzqRed;
    }

    public void setZzqRed(String zzqRed) {
        this.zzqRed = zzqRed;
    }

    public String getDjqRed() {
        return djqRed;
    }

    public void setDjqRed(String djqRed) {
        this.djqRed = djqRed;
    }

    /**
     * Declared after the accessors that use them; moving these lines changes nothing.
     */
    private String zzqRed;
    private String djqRed;

    private String planId;
    private String additionalLabel;
    /**
     * planType and templateId are independent strings, and nothing here keeps them consistent with
     * each other.
     */
    private String planType;
    /**
     * totalYield, jxYield and yield are separate strings. Nothing here derives one from another or
     * checks that they agree.
     */
    private String totalYield;
    /**
     * countDown is held as text; any timer needs to parse it elsewhere, and null comes back as
     * null.
     */
    private String countDown;
    private String guaranteeUrl;
    /**
     * isDay is a String, not a boolean, so tests on it compare text. For example,
     * Boolean.parseBoolean would treat "1" as false.
     */
    private String isDay;
    private String jxStatus;
    private String jxTips;
    private String jxYield;
    /**
     * lockPeriod and lockPeriodText are stored independently; setting one leaves the other as it
     * was.
     */
    private String lockPeriod;
    private String lockPeriodText;
    /**
     * maxAmount and minAmount are strings with no ordering check, so a minimum larger than the
     * maximum is accepted as set.
     */
    private String maxAmount;
    private String minAmount;
    private String protocolLink;
    /**
     * remainAmount and remainAmountText are independent values, like the lock-period pair above.
     */
    private String remainAmount;
    private String remainAmountText;
    private String repaymentType;
    private String safetyGuarantee;
    /**
     * status and jxStatus are separate codes; nothing here links one to the other.
     */
    private String status;
    private String templateId;
    private String tips;
    private String title;
    private String unit;
    /**
     * usableSum is kept as text like the other amounts, with no numeric form stored beside it.
     */
    private String usableSum;
    private String yhTips;
    private String yield;

    /**
     * Each accessor below reads or writes one field directly, with no conversion, copying or null
     * handling.
     */
    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getAdditionalLabel() {
        return additionalLabel;
    }

    public void setAdditionalLabel(String additionalLabel) {
        this.additionalLabel = additionalLabel;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getTotalYield() {
        return totalYield;
    }

    public void setTotalYield(String totalYield) {
        this.totalYield = totalYield;
    }

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public String getGuaranteeUrl() {
        return guaranteeUrl;
    }

    public void setGuaranteeUrl(String guaranteeUrl) {
        this.guaranteeUrl = guaranteeUrl;
    }

    public String getIsDay() {
        return isDay;
    }

    public void setIsDay(String isDay) {
        this.isDay = isDay;
    }

    public String getJxStatus() {
        return jxStatus;
    }

    public void setJxStatus(String jxStatus) {
        this.jxStatus = jxStatus;
    }

    public String getJxTips() {
        return jxTips;
    }

    public void setJxTips(String jxTips) {
        this.jxTips = jxTips;
    }

    public String getJxYield() {
        return jxYield;
    }

    public void setJxYield(String jxYield) {
        this.jxYield = jxYield;
    }

    public String getLockPeriod() {
        return lockPeriod;
    }

    public void setLockPeriod(String lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public String getLockPeriodText() {
        return lockPeriodText;
    }

    public void setLockPeriodText(String lockPeriodText) {
        this.lockPeriodText = lockPeriodText;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    public void setProtocolLink(String protocolLink) {
        this.protocolLink = protocolLink;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getRemainAmountText() {
        return remainAmountText;
    }

    public void setRemainAmountText(String remainAmountText) {
        this.remainAmountText = remainAmountText;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public String getSafetyGuarantee() {
        return safetyGuarantee;
    }

    public void setSafetyGuarantee(String safetyGuarantee) {
        this.safetyGuarantee = safetyGuarantee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUsableSum() {
        return usableSum;
    }

    public void setUsableSum(String usableSum) {
        this.usableSum = usableSum;
    }

    public String getYhTips() {
        return yhTips;
    }

    public void setYhTips(String yhTips) {
        this.yhTips = yhTips;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }
}
