/*
 * Fields are package-private, so classes in this package can set them directly as well as through
 * the setters. getName and getType turn null into "", while coverID reads 0 and both line flags
 * read false until set.
 */
package com.chaos.customer.module.home.bean;

/**
 * 首页功能区更多按钮填充数据
 */
public class HomeMoreBean {

    /*
     * rightLine 右下角的边会出现短竖线
     * bottomLine 右下角的边会出现短横线
     * coverID ui界面所用到实例图片资源id
     * type 用于点击时回传的文字标签
     */
    boolean rightLine,bottomLine;
    int coverID;
    String name,type;

    public int getCoverID() {
        return coverID;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Returns "" when unset, so code that reads the tag after a click gets a string, never null.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public boolean isBottomLine() {
        return bottomLine;
    }

    public boolean isRightLine() {
        return rightLine;
    }

    public void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }

    public void setCoverID(int coverID) {
        this.coverID = coverID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRightLine(boolean rightLine) {
        this.rightLine = rightLine;
    }

    public void setType(String type) {
        this.type = type;
    }
}
