/*
 * A plain mutable bean of six nullable strings, each with a getter and setter. Nothing here checks
 * that the filled fields match the type.
 */
package com.cyvalio.sdk.entity;

/**
 * 分享内容：type "1" 图片，"2" 链接，其他为文本
 */
public class ShareInfo {
    /**
     * Held as text rather than a number. Per the class note, any value other than "1" or "2", null
     * included, is treated as text.
     */
    private String type;
    private String title;
    private String content;
    private String url;
    private String imgUrl;
    private String imgPath;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
