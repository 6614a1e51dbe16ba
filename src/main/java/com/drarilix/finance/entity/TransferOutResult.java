/*
 * Carries one outInfo string, which is null until setOutInfo runs.
 */
package com.drarilix.finance.entity;

public class TransferOutResult {
    private String outInfo;

    public String getOutInfo() {
        return outInfo;
    }

    public void setOutInfo(String outInfo) {
        this.outInfo = outInfo;
    }
}
