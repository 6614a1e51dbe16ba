/*
 * Groups the values for a loan purchase step. These are a nested CGT record holding audit status,
 * HTML data and a protocol URL, plus the recharge amount, code key, remaining money, surplus value
 * and user amount as strings. The accessors are plain and unchecked, and the userAmount accessors
 * appear before its field declaration.
 */
package com.drarilix.finance.entity;

public class BorrowBuyEntity {

    private CGT cgt;
    private String rechargeMoney;
    private String codeKey;
    private String remainMoney;
    /**
     * Example: a surplusValue of "5000" with a lowestIvstAmount of "100" leaves 50 units. Both
     * values must be parsed from text first, and a zero minimum would divide by zero.
     */
    private String surplusValue;//剩余可投份数 surplusValue / lowestIvstAmount

    public String getUserAmount() {
        return userAmount;
    }

    public void setUserAmount(String userAmount) {
        this.userAmount = userAmount;
    }

    private String userAmount;


    public CGT getCgt() {
        return cgt;
    }

    public void setCgt(CGT cgt) {
        this.cgt = cgt;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getCodeKey() {
        return codeKey;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

    public String getRemainMoney() {
        return remainMoney;
    }

    public void setRemainMoney(String remainMoney) {
        this.remainMoney = remainMoney;
    }

    public String getSurplusValue() {
        return surplusValue;
    }

    public void setSurplusValue(String surplusValue) {
        this.surplusValue = surplusValue;
    }


    /**
     * A non-static inner class, so each CGT instance holds a reference to a BorrowBuyEntity and
     * cannot be created without one.
     */
    public class CGT{
        private String auditStatus;
        private String htmlData;
        private String protocolUrl;

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getHtmlData() {
            return htmlData;
        }

        public void setHtmlData(String htmlData) {
            this.htmlData = htmlData;
        }

        public String getProtocolUrl() {
            return protocolUrl;
        }

        public void setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
        }
    }



}
