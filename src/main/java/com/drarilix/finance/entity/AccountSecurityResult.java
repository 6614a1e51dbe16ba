/*
 * Plain data holder: each field is only stored and returned by its matching getter and setter,
 * with no checks or derived values. Any field may be null until set.
 */
package com.drarilix.finance.entity;

import java.io.Serializable;

/**
 * 账户安全，作为 Intent extra 传递
 */
public class AccountSecurityResult implements Serializable {
    private String bankCard;
    private String bankCardStatus;
    private String cellphoneText;
    /**
     * Java serialization writes nested objects too, so serializing this instance needs CgtResult
     * to be Serializable as well.
     */
    private CgtResult cgt;
    /**
     * All status fields are Strings, so comparisons against expected codes need equals rather than
     * ==.
     */
    private String cgtStatus;
    private String headImg;
    private String nameStatus;
    private String phoneStatus;
    private String userName;

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankCardStatus() {
        return bankCardStatus;
    }

    public void setBankCardStatus(String bankCardStatus) {
        this.bankCardStatus = bankCardStatus;
    }

    public String getCellphoneText() {
        return cellphoneText;
    }

    public void setCellphoneText(String cellphoneText) {
        this.cellphoneText = cellphoneText;
    }

    public CgtResult getCgt() {
        return cgt;
    }

    public void setCgt(CgtResult cgt) {
        this.cgt = cgt;
    }

    public String getCgtStatus() {
        return cgtStatus;
    }

    public void setCgtStatus(String cgtStatus) {
        this.cgtStatus = cgtStatus;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNameStatus() {
        return nameStatus;
    }

    public void setNameStatus(String nameStatus) {
        this.nameStatus = nameStatus;
    }

    public String getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(String phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
