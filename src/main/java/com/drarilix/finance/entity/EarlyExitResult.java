/*
 * Carries the details shown for leaving an investment early: amounts, holding days, text, a link,
 * and signing data in either cgt or cgtData. It implements Serializable, and its one non-String
 * field, cgt, is a CgtResult, which is also Serializable, so the whole object can be written out.
 * If CgtResult stopped implementing Serializable, serializing a result with cgt set would throw
 * NotSerializableException.
 */
package com.drarilix.finance.entity;

import java.io.Serializable;

/**
 * 提前退出
 */
public class EarlyExitResult implements Serializable {
    private String backMoney;//可收总额
    private String earnInterest;//投资收益
    private String holdTime;//预计持有天数
    private String tips;//提示
    private String title;//标题
    private String url;//协议链接
    /**
     * Nothing here enforces that only one of cgt and cgtData is set; both can be null or both set,
     * so readers should test each.
     */
    private CgtResult cgt;//已签署过，返回此字段
    private String cgtData;//未签署过，返回此字段

    public String getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(String backMoney) {
        this.backMoney = backMoney;
    }

    public String getEarnInterest() {
        return earnInterest;
    }

    public void setEarnInterest(String earnInterest) {
        this.earnInterest = earnInterest;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CgtResult getCgt() {
        return cgt;
    }

    public void setCgt(CgtResult cgt) {
        this.cgt = cgt;
    }

    public String getCgtData() {
        return cgtData;
    }

    public void setCgtData(String cgtData) {
        this.cgtData = cgtData;
    }

    @Override
    public String toString() {
        return "EarlyExitResult{" +
                "backMoney='" + backMoney + '\'' +
                ", earnInterest='" + earnInterest + '\'' +
                ", holdTime='" + holdTime + '\'' +
                ", tips='" + tips + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", cgt=" + cgt +
                ", cgtData='" + cgtData + '\'' +
                '}';
    }
}
