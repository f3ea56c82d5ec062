/*
 * Holds the full data of one comment together with its store: text, images, rating, author,
 * counts, status, and the store's name, number, pictures and category names. Unlike CommentBean,
 * every getter returns the field exactly as stored, so any String or List value is null when it
 * was never set, and callers must check before use. Numbers and flags default to 0 and false.
 */
package com.chaos.customer.module.found.bean;

import java.util.List;

public class CommentDetailBean {
    private int browseNum;
    /**
     * Several category names can be held for one comment.
     */
    private List<String> categoryName;
    private int commentNum;
    private String content;
    private long date;
    private String headURL;
    private List<String> images;
    /**
     * The rating is text here as well, so numeric use requires parsing.
     */
    private String ratingScore;
    /**
     * Plain int passed through; nothing here checks its values or maps them.
     */
    private int status;
    private String storeName;
    private String storeNo;
    private List<String> storePic;
    private String username;
    private boolean anonymous;
    private boolean isSelf;

    public int getBrowseNum() {
        return browseNum;
    }

    public List<String> getCategoryName() {
        // Returns null, not an empty list, when the field is unset.
        return categoryName;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public long getDate() {
        return date;
    }

    public String getHeadURL() {
        return headURL;
    }

    public List<String> getImages() {
        // Can be null, unlike getImages in CommentBean, which falls back to an empty list.
        return images;
    }

    public String getRatingScore() {
        return ratingScore;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public List<String> getStorePic() {
        // Follows the same null rule as the other list getters in this bean.
        return storePic;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public void setCategoryName(List<String> categoryName) {
        this.categoryName = categoryName;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setHeadURL(String headURL) {
        this.headURL = headURL;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setRatingScore(String ratingScore) {
        this.ratingScore = ratingScore;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public void setStorePic(List<String> storePic) {
        this.storePic = storePic;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
