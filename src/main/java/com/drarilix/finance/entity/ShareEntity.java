/*
 * Bundles the four values a share uses: title, content, url and imgPath. Each is a String that
 * stays null until its setter runs, and nothing here checks that url or imgPath are well formed.
 */
package com.drarilix.finance.entity;

/**
 * 分享内容
 */
public class ShareEntity {
    private String content;
    private String imgPath;
    private String title;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
