package com.drarilix.finance.entity;

/**
 * Persisted by UserInfoDao in table USER_INFO; id is the SQLite row id. Also posted as an event.
 */
public class UserInfo {
    private Long id;
    private String loginName;

    public UserInfo(Long id, String loginName) {
        this.id = id;
        this.loginName = loginName;
    }

    public UserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
