/*
 * Carries a single htmlData string, which stays null until setHtmlData runs.
 */
package com.drarilix.finance.entity;

public class IdentityVerifyResult {
    private String htmlData;

    public String getHtmlData() {
        return htmlData;
    }

    public void setHtmlData(String htmlData) {
        this.htmlData = htmlData;
    }
}
