/*
 * Holds a list of topic strings. getList returns the stored list itself, not a copy, and returns
 * null until setList is called.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 推送 topic 列表
 */
public class PushUserGroup {
    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
