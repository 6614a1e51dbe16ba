/*
 * Holds the inputs for pricing a debt transfer as strings: the bounds of the allowed discount
 * rate, a remaining borrow limit, and the outstanding principal and interest. No check keeps
 * assignmentSPercent at or below assignmentEPercent, so a caller that builds a range from them
 * must parse both and order them itself.
 */
package com.drarilix.finance.entity;

public class AssignmentDebtResult {
    private String assignmentEPercent;//转让折价率Max
    private String assignmentSPercent;//转让折价率Min
    /**
     * Stored and returned as text with no range check, like the other fields.
     */
    private String remainBorrowLimit;
    private String waitCapital;//待收本金
    private String waitInterest;//待收利息

    public String getAssignmentEPercent() {
        return assignmentEPercent;
    }

    public void setAssignmentEPercent(String assignmentEPercent) {
        this.assignmentEPercent = assignmentEPercent;
    }

    public String getAssignmentSPercent() {
        return assignmentSPercent;
    }

    public void setAssignmentSPercent(String assignmentSPercent) {
        this.assignmentSPercent = assignmentSPercent;
    }

    public String getRemainBorrowLimit() {
        return remainBorrowLimit;
    }

    public void setRemainBorrowLimit(String remainBorrowLimit) {
        this.remainBorrowLimit = remainBorrowLimit;
    }

    public String getWaitCapital() {
        return waitCapital;
    }

    public void setWaitCapital(String waitCapital) {
        this.waitCapital = waitCapital;
    }

    public String getWaitInterest() {
        return waitInterest;
    }

    public void setWaitInterest(String waitInterest) {
        this.waitInterest = waitInterest;
    }
}
