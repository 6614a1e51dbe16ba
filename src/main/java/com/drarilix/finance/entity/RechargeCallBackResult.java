package com.drarilix.finance.entity;

/**
 * Holds five string values (an audit status and the CGT HTML, status, tip and data) with plain
 * accessors and a toString that prints each field quoted.
 */
public class RechargeCallBackResult {

    private String auditStatus;
    /**
     * cgtHTML, cgtStatus and cgtData are independent strings; nothing here checks that they agree
     * with one another.
     */
    private String cgtHTML;
    private String cgtStatus;
    private String cgtTip;
    private String cgtData;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCgtHTML() {
        return cgtHTML;
    }

    public void setCgtHTML(String cgtHTML) {
        this.cgtHTML = cgtHTML;
    }

    public String getCgtStatus() {
        return cgtStatus;
    }

    public void setCgtStatus(String cgtStatus) {
        this.cgtStatus = cgtStatus;
    }

    public String getCgtTip() {
        return cgtTip;
    }

    public void setCgtTip(String cgtTip) {
        this.cgtTip = cgtTip;
    }

    public String getCgtData() {
        return cgtData;
    }

    public void setCgtData(String cgtData) {
        this.cgtData = cgtData;
    }

    @Override
    public String toString() {
        // Prints each field as name='value', so a null field appears as 'null' and cannot be told
        // apart from the literal text "null".
        return "RechargeCallBackResult{" +
                "auditStatus='" + auditStatus + '\'' +
                ", cgtHTML='" + cgtHTML + '\'' +
                ", cgtStatus='" + cgtStatus + '\'' +
                ", cgtTip='" + cgtTip + '\'' +
                ", cgtData='" + cgtData + '\'' +
                '}';
    }
}
