/*
 * Carries an address line and two name strings as a mutable bean. Each getter returns what its
 * setter last stored, or null until set.
 */
package com.drarilix.finance.entity;

/**
 * 收货地址
 */
public class ViewAddressResult {
    private String address;
    private String cName;
    private String pName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }
}
