/*
 * Describes one bank card: bank code and name, card number, status, type and two limits, all as
 * text. Being Serializable lets the whole object travel inside an Intent. Every field is a String,
 * which is itself serializable, so writing the object succeeds.
 */
package com.drarilix.finance.entity;

import java.io.Serializable;

/**
 * 我的银行卡，cardStatus 0..3，作为 Intent extra 传递
 */
public class MineBankCardResult implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding a field
     * of a non-serializable type would make serialization fail with NotSerializableException.
     */
    private String bankCode;
    private String bankName;
    private String cardNo;
    private String cardStatus;
    private String cardType;
    private String limitDay;
    private String limitOne;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getLimitDay() {
        return limitDay;
    }

    public void setLimitDay(String limitDay) {
        this.limitDay = limitDay;
    }

    public String getLimitOne() {
        return limitOne;
    }

    public void setLimitOne(String limitOne) {
        this.limitOne = limitOne;
    }
}
