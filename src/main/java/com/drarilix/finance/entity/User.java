package com.drarilix.finance.entity;

/**
 * Persisted by UserDao in table USER; id is the SQLite row id.
 */
public class User {
    private Long id;

    public User(Long id) {
        this.id = id;
    }

    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
