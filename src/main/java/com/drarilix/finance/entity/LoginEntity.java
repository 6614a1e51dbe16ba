/*
 * Holds the logged-in user's session data as text: user name, avatar, nickname, token and two
 * status codes. LoginEntityDao writes this entity to the LOGIN_ENTITY table and reads it back. Its
 * readEntity calls the six-argument constructor, while the no-argument constructor allows an empty
 * instance to be filled by setters.
 */
package com.drarilix.finance.entity;

public class LoginEntity {
    private String userName;
    private String headImg;
    private String nickName;
    private String token;
    private String auditStatus;
    private String cgtStatus;
    /**
     * The parameter order differs from the field order because nickName comes last, matching the
     * column order LoginEntityDao.readEntity passes. Since every parameter is a String, swapped
     * arguments would compile and misplace values silently.
     */
    public LoginEntity(String userName, String headImg, String token, String auditStatus, String cgtStatus, String nickName) {
        this.userName = userName;
        this.headImg = headImg;
        this.token = token;
        this.auditStatus = auditStatus;
        this.cgtStatus = cgtStatus;
        this.nickName = nickName;
    }

    public LoginEntity() {
    }


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    @Override
    public String toString() {
        // Prints five of the six fields; nickName is not included.
        return "LoginEntity{" +
                "userName='" + userName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", token='" + token + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", cgtStatus='" + cgtStatus + '\'' +
                '}';
    }
}
