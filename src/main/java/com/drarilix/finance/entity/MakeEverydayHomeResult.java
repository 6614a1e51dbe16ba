/*
 * Holds summary figures for a holding (amount held, rate, total gains and yesterday's gains), each
 * as an unparsed String with a getter and setter.
 */
package com.drarilix.finance.entity;

public class MakeEverydayHomeResult {

    private String holdAmount;
    private String rate;
    private String totalGains;
    private String yesterdayGains;

    public String getHoldAmount() {
        return holdAmount;
    }

    public void setHoldAmount(String holdAmount) {
        this.holdAmount = holdAmount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTotalGains() {
        return totalGains;
    }

    public void setTotalGains(String totalGains) {
        this.totalGains = totalGains;
    }

    public String getYesterdayGains() {
        return yesterdayGains;
    }

    public void setYesterdayGains(String yesterdayGains) {
        this.yesterdayGains = yesterdayGains;
    }

    @Override
    public String toString() {
        // Joins all four fields with each value in single quotes, so a null field prints as
        // 'null'. For example, holdAmount "100" appears as holdAmount='100'.
        return "MakeEverydayHomeResult{" +
                "holdAmount='" + holdAmount + '\'' +
                ", rate='" + rate + '\'' +
                ", totalGains='" + totalGains + '\'' +
                ", yesterdayGains='" + yesterdayGains + '\'' +
                '}';
    }
}
