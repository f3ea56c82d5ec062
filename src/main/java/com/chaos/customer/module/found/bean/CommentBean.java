/*
 * Holds one comment entry: its code, text, images, rating, author name and avatar, view count, a
 * time value and the anonymous and own-comment flags. Every String getter returns an empty string
 * instead of null, and getImages returns an empty list, so callers can bind the values directly.
 */
package com.chaos.customer.module.found.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentBean {
    /**
     * Primitive counters and flags default to 0 and false when they are never set.
     */
    private int browseNum;
    private String commentCode;
    private String content;
    /**
     * Raw long as set; nothing here converts or formats it.
     */
    private long date;
    private String headURL;
    private List<String> images;
    /**
     * Kept as text rather than a number, so any numeric use must parse it.
     */
    private String ratingScore;
    private String username;
    private boolean anonymous;
    private boolean isSelf;

    public int getBrowseNum() {
        return browseNum;
    }

    public String getCommentCode() {
        return commentCode == null ? "" : commentCode;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public long getDate() {
        return date;
    }

    public String getHeadURL() {
        return headURL == null ? "" : headURL;
    }

    public List<String> getImages() {
        // The empty list is new on each call and is not stored, so adding to it does not change
        // the bean.
        return images == null ? new ArrayList<>() : images;
    }

    public String getRatingScore() {
        return ratingScore == null ? "" : ratingScore;
    }

    public String getUsername() {
        return username == null ? "" : username;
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

    public void setCommentCode(String commentCode) {
        this.commentCode = commentCode;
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

    public void setUsername(String username) {
        this.username = username;
    }
}
