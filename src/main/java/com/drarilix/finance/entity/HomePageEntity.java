/*
 * Holds one int type that reads 0 until setType is called.
 */
package com.drarilix.finance.entity;

/**
 * 首页列表项，type 决定布局
 */
public class HomePageEntity {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
