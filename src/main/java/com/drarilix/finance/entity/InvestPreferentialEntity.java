/*
 * Holds an investment amount together with a tips message and a tipsStatus flag, each as a String
 * with a plain getter and setter and with no checks or derived values.
 */
package com.drarilix.finance.entity;

public class InvestPreferentialEntity {


    private String investAmount;
    private String tips;
    private String tipsStatus;

    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTipsStatus() {
        return tipsStatus;
    }

    public void setTipsStatus(String tipsStatus) {
        this.tipsStatus = tipsStatus;
    }

}
