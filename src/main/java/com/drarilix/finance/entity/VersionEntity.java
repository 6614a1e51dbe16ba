/*
 * Holds an update check's download link, change text and status as plain mutable strings. Getters
 * and setters only read and write the fields, with no checks.
 */
package com.drarilix.finance.entity;

/**
 * 版本更新，updateStatus 1 强制 2 可选
 */
public class VersionEntity {
    private String downloadLink;
    private String updateContent;
    /**
     * Stored as text, so status values are compared as strings rather than ints, and no setter
     * validates them.
     */
    private String updateStatus;

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }
}
