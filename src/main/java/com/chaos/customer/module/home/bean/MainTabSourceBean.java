/*
 * Describes one tab: three icon strings, an id, a serial, a guide version, and per-language tab
 * name and guide texts. The outer getters return fields as stored, so the nested beans may be
 * null, while each nested getter turns a null language string into "". The ints read 0 when not
 * set.
 */
package com.chaos.customer.module.home.bean;

public class MainTabSourceBean {

    /**
     * iconDefault, iconTextState and iconSelect are stored independently; nothing here falls back
     * from one to another when one is null.
     */
    private String iconDefault,iconTextState,iconSelect;
    private int identifier,serial,funcGuideVersion;
    private AppTabBarNameBean appTabBarName;
    private AppTabBarGuideBean appTabBarGuide;

    public AppTabBarGuideBean getAppTabBarGuide() {
        return appTabBarGuide;
    }

    /**
     * May return null when no name object was set; only the strings inside it are null-guarded.
     */
    public AppTabBarNameBean getAppTabBarName() {
        return appTabBarName;
    }

    public int getFuncGuideVersion() {
        return funcGuideVersion;
    }

    public String getIconDefault() {
        return iconDefault;
    }

    public String getIconSelect() {
        return iconSelect;
    }

    public String getIconTextState() {
        return iconTextState;
    }

    public int getIdentifier() {
        return identifier;
    }

    public int getSerial() {
        return serial;
    }

    public void setAppTabBarGuide(AppTabBarGuideBean appTabBarGuide) {
        this.appTabBarGuide = appTabBarGuide;
    }

    public void setAppTabBarName(AppTabBarNameBean appTabBarName) {
        this.appTabBarName = appTabBarName;
    }

    public void setFuncGuideVersion(int funcGuideVersion) {
        this.funcGuideVersion = funcGuideVersion;
    }

    public void setIconDefault(String iconDefault) {
        this.iconDefault = iconDefault;
    }

    public void setIconSelect(String iconSelect) {
        this.iconSelect = iconSelect;
    }

    public void setIconTextState(String iconTextState) {
        this.iconTextState = iconTextState;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    /**
     * Each getter returns "" for a missing language, so a tab label never reads as null.
     */
    public static class AppTabBarNameBean {
        /**
         * zh : 我的(1)
         * en : 我的(2)
         * kh : 我的(3)
         */

        private String zh,en,kh;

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
     * Declares kh, zh, en in a different order from the name bean, which changes nothing because
     * all access goes through named getters.
     */
    public static class AppTabBarGuideBean {

        private String kh,zh,en;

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
