/*
 * Holds a single submitDesc string. Its only field is a String, so the object serializes without
 * extra handling.
 */
package com.drarilix.finance.entity;

import java.io.Serializable;

/**
 * 解绑提交结果，作为 Intent extra 传递
 */
public class UnbindBankSubmitResult implements Serializable {
    private String submitDesc;

    public String getSubmitDesc() {
        return submitDesc;
    }

    public void setSubmitDesc(String submitDesc) {
        this.submitDesc = submitDesc;
    }
}
