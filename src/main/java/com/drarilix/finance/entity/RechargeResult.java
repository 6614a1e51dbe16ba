/*
 * Combines a CgtResult, a balance, a limit URL and a static nested BankCardBean with card details
 * and three limit values. All values are strings or references held as set, with no parsing or
 * checks. toString quotes the string fields and uses CgtResult's and BankCardBean's own toString
 * for the nested objects.
 */
package com.drarilix.finance.entity;

public class RechargeResult {

    /**
     * CgtResult is held only by reference here; toString includes it through its own toString.
     */
    private CgtResult cgt;
    /**
     * balance is text; no numeric value is kept or computed from it.
     */
    private String balance;
    private String limitUrl;
    private BankCardBean bankCard;

    public CgtResult getCgt() {
        return cgt;
    }

    public void setCgt(CgtResult cgt) {
        this.cgt = cgt;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public BankCardBean getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCardBean bankCard) {
        this.bankCard = bankCard;
    }

    public String getLimitUrl() {
        return limitUrl;
    }

    public void setLimitUrl(String limitUrl) {
        this.limitUrl = limitUrl;
    }

    @Override
    public String toString() {
        // Nested objects are printed unquoted through their toString, while string fields are
        // quoted; a null nested object prints as null.
        return "RechargeResult{" +
                "cgt=" + cgt +
                ", balance='" + balance + '\'' +
                ", limitUrl='" + limitUrl + '\'' +
                ", bankCard=" + bankCard +
                '}';
    }

    /**
     * Static nested class, so, unlike the inner classes elsewhere in this package, it can be
     * created without a RechargeResult, as new RechargeResult.BankCardBean().
     */
    public static class BankCardBean {

        /**
         * availableLimit, bankLimit and limitOne are three separate limit strings; none is
         * computed from or checked against another here.
         */
        private String availableLimit;
        /**
         * bankCode and bankId are separate fields, and nothing here keeps them consistent with
         * each other or with bankName.
         */
        private String bankCode;
        private String bankId;
        private String bankLimit;
        private String bankName;
        /**
         * cardNo and cardType are stored and returned exactly as given.
         */
        private String cardNo;
        private String cardType;
        private String limitOne;
        private String rechargeTips;

        public String getAvailableLimit() {
            return availableLimit;
        }

        public void setAvailableLimit(String availableLimit) {
            this.availableLimit = availableLimit;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankId() {
            return bankId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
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

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getLimitOne() {
            return limitOne;
        }

        public void setLimitOne(String limitOne) {
            this.limitOne = limitOne;
        }

        public String getRechargeTips() {
            return rechargeTips;
        }

        public void setRechargeTips(String rechargeTips) {
            this.rechargeTips = rechargeTips;
        }

        @Override
        public String toString() {
            // Prints all nine fields in declaration order, each quoted as name='value'.
            return "BankCardBean{" +
                    "availableLimit='" + availableLimit + '\'' +
                    ", bankCode='" + bankCode + '\'' +
                    ", bankId='" + bankId + '\'' +
                    ", bankLimit='" + bankLimit + '\'' +
                    ", bankName='" + bankName + '\'' +
                    ", cardNo='" + cardNo + '\'' +
                    ", cardType='" + cardType + '\'' +
                    ", limitOne='" + limitOne + '\'' +
                    ", rechargeTips='" + rechargeTips + '\'' +
                    '}';
        }
    }
}
