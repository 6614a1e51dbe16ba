/*
 * Holds one page of transaction lines plus a PageEntity with the total page count; both fields are
 * null until they are set.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 交易明细
 */
public class TransactionDetailsResult {
    private ArrayList<ListBean> list;
    private PageEntity pageEntity;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    /**
     * One transaction line. amount and balance are text, so arithmetic needs parsing first; for
     * example, new BigDecimal("100.00") plus new BigDecimal("-20.00") gives 80.00 without binary
     * rounding. type and time are compared only as strings.
     */
    public static class ListBean {
        private String amount;
        private String balance;
        private String time;
        private String type;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
