/*
 * Bundles user values (token, user name, images, name status), bank URLs and tips, protocol links,
 * a hotline, CGT and audit statuses, a success tip, and a list of BankListBean entries, each with
 * a bank name and limit. The class and its nested bean implement Serializable, so instances can go
 * through Java serialization. All fields are strings or a list held as set, without checks.
 * toString prints every field and prints bankList through each bean's own toString.
 */
package com.drarilix.finance.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable requires each field value to be serializable too. The String fields are, the list
 * elements are BankListBean, which also implements Serializable, and the List object assigned must
 * itself be serializable, as ArrayList is.
 */
public class RegisterEntity implements Serializable {

    private String bankProtocolUrl;
    private String bankRegisterUrl;
    private String bankTips;
    private String headImg;
    private String imgUrl;
    private String nameStatus;
    private String token;
    private String userName;
    private String hotline;
    private String registerProtocolLink;
    private String serviceProtocolLink;

    /**
     * auditStatus, cgtStatus and successTips are independent strings; none is derived from
     * another.
     */
    private String auditStatus;
    private String cgtStatus;
    private String successTips;
    /**
     * Not initialised, so it stays null until setBankList is called, and toString then prints
     * bankList=null.
     */
    private List<BankListBean> bankList;

    public String getBankProtocolUrl() {
        return bankProtocolUrl;
    }

    public void setBankProtocolUrl(String bankProtocolUrl) {
        this.bankProtocolUrl = bankProtocolUrl;
    }

    public String getBankRegisterUrl() {
        return bankRegisterUrl;
    }

    public void setBankRegisterUrl(String bankRegisterUrl) {
        this.bankRegisterUrl = bankRegisterUrl;
    }

    public String getBankTips() {
        return bankTips;
    }

    public void setBankTips(String bankTips) {
        this.bankTips = bankTips;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNameStatus() {
        return nameStatus;
    }

    public void setNameStatus(String nameStatus) {
        this.nameStatus = nameStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getRegisterProtocolLink() {
        return registerProtocolLink;
    }

    public void setRegisterProtocolLink(String registerProtocolLink) {
        this.registerProtocolLink = registerProtocolLink;
    }

    public String getServiceProtocolLink() {
        return serviceProtocolLink;
    }

    public void setServiceProtocolLink(String serviceProtocolLink) {
        this.serviceProtocolLink = serviceProtocolLink;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCgtStatus() {
        return cgtStatus;
    }

    public void setCgtStatus(String cgtStatus) {
        this.cgtStatus = cgtStatus;
    }

    public String getSuccessTips() {
        return successTips;
    }

    public void setSuccessTips(String successTips) {
        this.successTips = successTips;
    }

    /**
     * Returns the stored list, not a copy, so edits through it change this object.
     */
    public List<BankListBean> getBankList() {
        return bankList;
    }

    /**
     * Stores the given list reference as is; later changes the caller makes to that list show up
     * here.
     */
    public void setBankList(List<BankListBean> bankList) {
        this.bankList = bankList;
    }

    @Override
    public String toString() {
        // Prints every field on one line in declaration order. String fields are quoted, and
        // bankList goes through List.toString, which calls BankListBean.toString for each element.
        return "RegisterEntity{" + "bankProtocolUrl='" + bankProtocolUrl + '\'' + ", bankRegisterUrl='" + bankRegisterUrl + '\'' + ", bankTips='" + bankTips + '\'' + ", headImg='" + headImg + '\'' + ", imgUrl='" + imgUrl + '\'' + ", nameStatus='" + nameStatus + '\'' + ", token='" + token + '\'' + ", userName='" + userName + '\'' + ", hotline='" + hotline + '\'' + ", registerProtocolLink='" + registerProtocolLink + '\'' + ", serviceProtocolLink='" + serviceProtocolLink + '\'' + ", auditStatus='" + auditStatus + '\'' + ", cgtStatus='" + cgtStatus + '\'' + ", successTips='" + successTips + '\'' + ", bankList=" + bankList + '}';
    }

    /**
     * Static nested and Serializable, so it can be built without a RegisterEntity and serialized
     * as part of bankList.
     */
    public static class BankListBean implements Serializable {

        /**
         * bankLimit is text; no numeric form is kept here.
         */
        private String bankLimit;
        private String bankName;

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

        @Override
        public String toString() {
            return "BankListBean{" + "bankLimit='" + bankLimit + '\'' + ", bankName='" + bankName + '\'' + '}';
        }
    }
}
