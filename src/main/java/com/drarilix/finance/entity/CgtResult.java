/*
 * Holds an audit status, HTML data and a protocol URL as plain strings. It implements Serializable
 * without declaring serialVersionUID, so the JVM derives one from the class shape. Adding or
 * removing fields therefore makes previously serialized copies unreadable.
 */
package com.drarilix.finance.entity;

import java.io.Serializable;

/**
 * 提前退出
 */
public class CgtResult implements Serializable {
    private String auditStatus;
    private String htmlData;
    private String protocolUrl;//个人授权协议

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

    @Override
    public String toString() {
        return "CgtResult{" +
                "auditStatus='" + auditStatus + '\'' +
                ", htmlData='" + htmlData + '\'' +
                ", protocolUrl='" + protocolUrl + '\'' +
                '}';
    }
}
