/*
 * Carries the held amount as text, so any arithmetic on it requires parsing first.
 */
package com.drarilix.finance.entity;

public class TransferOutHomeResult {
    private String holdAmount;

    public String getHoldAmount() {
        return holdAmount;
    }

    public void setHoldAmount(String holdAmount) {
        this.holdAmount = holdAmount;
    }
}
