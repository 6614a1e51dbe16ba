/*
 * Holds totalPage as text. Integer.parseInt turns "3" into 3 but throws NumberFormatException on
 * null or non-numeric text.
 */
package com.drarilix.finance.entity;

/**
 * 分页信息，totalPage 为数字文本
 */
public class PageEntity {
    private String totalPage;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }
}
