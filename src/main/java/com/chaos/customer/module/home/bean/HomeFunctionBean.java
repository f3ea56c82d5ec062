/*
 * Carries the settings of one home-screen function entry: its id and serial, a service time
 * window, a remote icon string or a local resource id, a sub-icon with its state and text, and
 * per-language name and guide texts. The outer getters return fields as stored, so getAppFuncName
 * and getAppFuncGuide can return null. The two nested beans instead turn a null en, zh or kh into
 * an empty string. No method checks values or needs calls in a set order.
 */
package com.chaos.customer.module.home.bean;

public class HomeFunctionBean {

    /**
     * identifier and serial are plain ints that read 0 when never set; nothing here keeps them
     * unique or sorted.
     */
    private int identifier,serial;
    private long startTime,endTime;//申请开始服务时间和结束服务时间
    private String location;
    /**
     * icon is a string source, separate from the int iconResId below; a bean can hold both, and
     * this class does not choose between them.
     */
    private String icon,subIconText;
    private AppFuncNameBean appFuncName;
    private AppFuncGuideBean appFuncGuide;
    /**
     * subIcon and subIconState are raw ints with no range check, and both read 0 until set.
     */
    private int subIcon,subIconState;
    private int iconResId;//本地icon资源，动画引导图存储的资源

    private int funcGuideVersion;
    /**
     * Starts true for each new instance, so the guide shows unless setShouldShowGuide(false) is
     * called; funcGuideVersion above reads 0 until set.
     */
    private boolean shouldShowGuide = true;

    public AppFuncGuideBean getAppFuncGuide() {
        return appFuncGuide;
    }

    public AppFuncNameBean getAppFuncName() {
        return appFuncName;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getFuncGuideVersion() {
        return funcGuideVersion;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getIdentifier() {
        return identifier;
    }

    public String getLocation() {
        return location;
    }

    public int getSerial() {
        return serial;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSubIcon() {
        return subIcon;
    }

    public int getSubIconState() {
        return subIconState;
    }

    public String getSubIconText() {
        return subIconText;
    }

    public boolean isShouldShowGuide() {
        return shouldShowGuide;
    }

    public void setAppFuncGuide(AppFuncGuideBean appFuncGuide) {
        this.appFuncGuide = appFuncGuide;
    }

    public void setAppFuncName(AppFuncNameBean appFuncName) {
        this.appFuncName = appFuncName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFuncGuideVersion(int funcGuideVersion) {
        this.funcGuideVersion = funcGuideVersion;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setShouldShowGuide(boolean shouldShowGuide) {
        this.shouldShowGuide = shouldShowGuide;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSubIcon(int subIcon) {
        this.subIcon = subIcon;
    }

    public void setSubIconState(int subIconState) {
        this.subIconState = subIconState;
    }

    public void setSubIconText(String subIconText) {
        this.subIconText = subIconText;
    }

    /**
     * Each getter swaps null for "", so a language missing from the data reads as blank text and
     * never as null.
     */
    public static class AppFuncNameBean {
        /**
         * en : mPOS(4)
         * zh : mPOS(2)
         */

        private String en,zh,kh;

        public String getEn() {
            return en == null ? "" : en;
        }

        public String getKh() {
            return kh == null ? "" : kh;
        }

        public String getZh() {
            return zh == null ? "" : zh;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setKh(String kh) {
            this.kh = kh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }
    }

    /**
     * Has the same null-to-empty getters as the name bean, but holds per-language guide text.
     */
    public static class AppFuncGuideBean {

        private String en,zh,kh;

        public String getEn() {
            return en == null ? "" : en;
        }

        public String getKh() {
            return kh == null ? "" : kh;
        }

        public String getZh() {
            return zh == null ? "" : zh;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setKh(String kh) {
            this.kh = kh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }
    }


}
