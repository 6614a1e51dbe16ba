/*
 * Holds the quoted outcome of a debt transfer as five strings: price, protocol content, actual
 * proceeds, interest lost and platform fee. Values are stored as given, and nothing here derives
 * factMoney from the price and fees, so any relation between them comes from whoever sets them.
 */
package com.drarilix.finance.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be placed in an Android Intent or Bundle as a
 * serializable extra.
 */
public class AssignmentDebtNextResult implements Serializable{
    private String assignmentPrice;//转让价格
    private String assignmentProtocol;//转让协议  （给h5页面用）
    private String factMoney;//实际所得
    private String loseMoney;//预计损失总利息（转让息费）
    private String manageFee;//平台管理费

    public String getAssignmentPrice() {
        return assignmentPrice;
    }

    public void setAssignmentPrice(String assignmentPrice) {
        this.assignmentPrice = assignmentPrice;
    }

    public String getAssignmentProtocol() {
        return assignmentProtocol;
    }

    public void setAssignmentProtocol(String assignmentProtocol) {
        this.assignmentProtocol = assignmentProtocol;
    }

    public String getFactMoney() {
        return factMoney;
    }

    public void setFactMoney(String factMoney) {
        this.factMoney = factMoney;
    }

    public String getLoseMoney() {
        return loseMoney;
    }

    public void setLoseMoney(String loseMoney) {
        this.loseMoney = loseMoney;
    }

    public String getManageFee() {
        return manageFee;
    }

    public void setManageFee(String manageFee) {
        this.manageFee = manageFee;
    }
}
