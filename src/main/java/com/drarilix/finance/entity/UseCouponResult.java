/*
 * Holds one page of projects a coupon can apply to: articleProjList carries the entries and
 * pageEntity carries the total page count. Each entry is a plain holder of text fields for amount,
 * rate, interest, investment id and time, remaining term, payment mode, prize type and title.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 可使用券的项目
 */
public class UseCouponResult {
    private ArrayList<ArticleProjListBean> articleProjList;
    private PageEntity pageEntity;

    public ArrayList<ArticleProjListBean> getArticleProjList() {
        return articleProjList;
    }

    public void setArticleProjList(ArrayList<ArticleProjListBean> articleProjList) {
        this.articleProjList = articleProjList;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    /**
     * Every field is a String, so amounts and rates need parsing before any arithmetic; a field
     * that was never set returns null.
     */
    public static class ArticleProjListBean {
        private String amount;
        private String annualRate;
        private String interest;
        private String investId;
        private String investTime;
        private String leftDeadLine;
        private String pType;
        /**
         * paymentMode and prizeType are held as text and are compared by string content, not as
         * numbers.
         */
        private String paymentMode;
        private String prizeType;
        private String title;
        /**
         * pType and vId are a single lowercase letter followed by a capital, and their accessors
         * are getPType/setPType and getVId/setVId. Tools that derive property names from accessors
         * by the JavaBeans rule keep both leading capitals, so they produce PType and VId rather
         * than pType and vId.
         */
        private String vId;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAnnualRate() {
            return annualRate;
        }

        public void setAnnualRate(String annualRate) {
            this.annualRate = annualRate;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getInvestId() {
            return investId;
        }

        public void setInvestId(String investId) {
            this.investId = investId;
        }

        public String getInvestTime() {
            return investTime;
        }

        public void setInvestTime(String investTime) {
            this.investTime = investTime;
        }

        public String getLeftDeadLine() {
            return leftDeadLine;
        }

        public void setLeftDeadLine(String leftDeadLine) {
            this.leftDeadLine = leftDeadLine;
        }

        public String getPType() {
            return pType;
        }

        public void setPType(String pType) {
            this.pType = pType;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVId() {
            return vId;
        }

        public void setVId(String vId) {
            this.vId = vId;
        }
    }
}
