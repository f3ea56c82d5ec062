/*
 * Plain holder for an icon position, a version code and a show flag, with getters and setters and
 * no logic. All three fields are package-private and default to 0, 0 and false.
 */
package com.chaos.customer.module.main.bean;

public class IntroduceHintRecordBean {


    int iconPosition;
    int versionCode;
    boolean shouldShow;

    public int getIconPosition() {
        return iconPosition;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isShouldShow() {
        return shouldShow;
    }

    public void setIconPosition(int iconPosition) {
        this.iconPosition = iconPosition;
    }

    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
