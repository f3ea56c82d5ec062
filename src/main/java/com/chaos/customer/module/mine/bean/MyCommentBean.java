/*
 * Read-only review record that only deserialization can fill, as it has no setters. Its getters
 * turn absent text into empty strings, so views can bind it without null checks. The two store
 * lists are the exception.
 */
package com.chaos.customer.module.mine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the user's own store reviews from app/discovery/comment/myCommentList.do: the review
 * itself (score, text, photos, date in ms) and the reviewed store. The String getters return ""
 * for null, and getImages an empty list.
 */
public class MyCommentBean {

    private String commentCode;
    private String content;
    private String ratingScore;
    private List<String> images;
    /**
     * Primitive fields default to false and 0 when absent from the JSON.
     */
    private boolean anonymous;
    private String username;
    private String headURL;
    /**
     * A missing date reads as 0.
     */
    private long date;
    private String browseNum;
    private String storeNo;
    private String storeName;
    private List<String> storePic;
    private List<String> categoryName;
    private String commentNum;

    public String getCommentCode() {
        return commentCode==null?"":commentCode;
    }

    public String getContent() {
        return content==null?"":content;
    }

    public String getRatingScore() {
        return ratingScore==null?"":ratingScore;
    }

    public List<String> getImages() {
        // A null field yields a new empty list on each call, so items added to it are not kept in
        // the bean.
        return images==null?new ArrayList<>():images;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getUsername() {
        return username==null?"":username;
    }

    public String getHeadURL() {
        return headURL==null?"":headURL;
    }

    public long getDate() {
        return date;
    }

    public String getBrowseNum() {
        return browseNum==null?"":browseNum;
    }

    public String getStoreNo() {
        return storeNo==null?"":storeNo;
    }

    public String getStoreName() {
        return storeName==null?"":storeName;
    }

    public List<String> getStorePic() {
        // Unlike the other getters, this one and getCategoryName return the field itself, which
        // stays null when absent.
        return storePic;
    }

    public List<String> getCategoryName() {
        return categoryName;
    }

    public String getCommentNum() {
        return commentNum==null?"":commentNum;
    }
}
