/*
 * Carries the content of one share action: a local image reference, a share mode, a title, a
 * description, a thumbnail and a link, each set separately through setters.
 */
package com.chaos.customer.web.bean;

/**
 * 分享bean
 */
public class ShareBean {

    /**
     * Plain int, so it reads 0 until setLocalImage is called; the same holds for shareMode.
     */
    int localImage;

    int shareMode;

    String title;   //分享标题

    String description; //分享描述

    String thumb;   //分享图片缩略图

    String url;

    /**
     * Each String getter returns an empty string for a field that was never set or was set to
     * null.
     */
    public String getDescription() {
        return description==null?"":description;
    }

    public int getLocalImage() {
        return localImage;
    }

    public int getShareMode() {
        return shareMode;
    }

    public String getThumb() {
        return thumb==null?"":thumb;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public String getUrl() {
        return url==null?"":url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocalImage(int localImage) {
        this.localImage = localImage;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
