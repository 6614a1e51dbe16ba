/*
 * Carries account information as three independent strings: a bank address, HTML data and a
 * protocol address. Each is set and read through plain accessors with no checks, so an unset field
 * stays null.
 */
package com.drarilix.finance.entity;

/**
 * 账户信息结果
 */

public class AccountInfoResult {
    private String bankUrl;
    private String htmlData;
    private String protocolUrl;

    public String getBankUrl() {
        return bankUrl;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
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
        // Prints htmlData in full between quotes, so a long HTML payload makes the whole string
        // long; an unset field appears as the word null.
        return "AccountInfoResult{" +
                "bankUrl='" + bankUrl + '\'' +
                ", htmlData='" + htmlData + '\'' +
                ", protocolUrl='" + protocolUrl + '\'' +
                '}';
    }
}
