/*
 * Groups a bank-card record, a CgtResult and three text fields (usable sum, withdraw count and
 * link) into one mutable bean. Setters store the references they receive, and getters hand back
 * those same objects, so changing a returned card changes this result.
 */
package com.drarilix.finance.entity;

/**
 * 提现首页
 */
public class WithdrawResult {
    private BankCardBean bankCard;
    private CgtResult cgt;
    /**
     * The balance and the count are held as text, so any arithmetic first needs parsing, and each
     * stays null until its setter runs.
     */
    private String usableSum;
    private String withdrawCount;
    private String withdrawLink;

    public BankCardBean getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCardBean bankCard) {
        this.bankCard = bankCard;
    }

    public CgtResult getCgt() {
        return cgt;
    }

    public void setCgt(CgtResult cgt) {
        this.cgt = cgt;
    }

    public String getUsableSum() {
        return usableSum;
    }

    public void setUsableSum(String usableSum) {
        this.usableSum = usableSum;
    }

    public String getWithdrawCount() {
        return withdrawCount;
    }

    public void setWithdrawCount(String withdrawCount) {
        this.withdrawCount = withdrawCount;
    }

    public String getWithdrawLink() {
        return withdrawLink;
    }

    public void setWithdrawLink(String withdrawLink) {
        this.withdrawLink = withdrawLink;
    }

    /**
     * Static nested class, so a card can be built without a WithdrawResult instance. Its four
     * fields are plain strings set independently.
     */
    public static class BankCardBean {
        private String bankCode;
        private String bankName;
        /**
         * The card number is held as a String, which keeps leading zeros and long digit runs that
         * a numeric type would lose or overflow.
         */
        private String cardNo;
        private String cardType;

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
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
    }
}
