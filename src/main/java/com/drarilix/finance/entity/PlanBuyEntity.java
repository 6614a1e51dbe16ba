/*
 * Carries data for a plan purchase: a nested CGT object with an audit status, HTML data and a
 * protocol URL, plus a code key, a real name and two money amounts. Every value is a string kept
 * exactly as set, and nothing is parsed, validated or computed here.
 */
package com.drarilix.finance.entity;

public class PlanBuyEntity {

    private CGT cgt;
    private String codeKey;
    private String realName;
    /**
     * remainMoney and rechargeMoney are strings, so any arithmetic needs parsing outside this
     * class, and null or non-numeric text passes through unchanged.
     */
    private String remainMoney;
    private String rechargeMoney;

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public CGT getCgt() {
        return cgt;
    }

    public void setCgt(CGT cgt) {
        this.cgt = cgt;
    }

    public String getCodeKey() {
        return codeKey;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemainMoney() {
        return remainMoney;
    }

    public void setRemainMoney(String remainMoney) {
        this.remainMoney = remainMoney;
    }

    /**
     * CGT is a non-static inner class, so each instance is tied to an enclosing PlanBuyEntity, and
     * building one in code needs an outer instance, as in entity.new CGT().
     */
    public class CGT {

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
