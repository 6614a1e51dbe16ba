/*
 * Holds a list of bank entries and a real name. The getters hand back the stored references.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 银行列表
 */
public class BankListResult {
    /**
     * The setter stores the given list itself and the getter returns that same list, so changes
     * made through either are seen by both. The field is null until set.
     */
    private ArrayList<BankListBean> bankList;
    private String realName;

    public ArrayList<BankListBean> getBankList() {
        return bankList;
    }

    public void setBankList(ArrayList<BankListBean> bankList) {
        this.bankList = bankList;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Serializable on its own, unlike the outer class, so a single entry can be serialized without
     * the list. Every field, including the limit and recommend flag, stays a String as stored.
     */
    public static class BankListBean implements java.io.Serializable {
        private String bankCode;
        private String bankLimit;
        private String bankName;
        private String isRecommend;

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankLimit() {
            return bankLimit;
        }

        public void setBankLimit(String bankLimit) {
            this.bankLimit = bankLimit;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }
    }
}
