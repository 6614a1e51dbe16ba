/*
 * Wraps one string, cgtData, as a mutable bean with a getter and setter.
 */
package com.drarilix.finance.entity;

public class WithdrawCallBack {
    private String cgtData;

    public String getCgtData() {
        return cgtData;
    }

    public void setCgtData(String cgtData) {
        this.cgtData = cgtData;
    }
}
