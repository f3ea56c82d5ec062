/*
 * Wraps a key and a list of nation entries, each with a country code, name, pinyin, phone code and
 * selected flag. The entry String getters return "" for null. The outer getters return fields as
 * stored, so getData can yield null.
 */
package com.chaos.customer.module.login.bean;

import java.util.List;

public class NationCodeBean {
    private List<DataBean> data;
    private String key;

    /**
     * selected is UI state: the nation adapters in this document clear it on every entry and set
     * it on one entry when a position is chosen.
     */
    public static class DataBean {
        private String countryCode;
        private String countryName;
        private String countryPinyin;
        private String phoneCode;
        private boolean selected;

        public String getCountryCode() {
            String str = this.countryCode;
            return str == null ? "" : str;
        }

        public String getCountryName() {
            String str = this.countryName;
            return str == null ? "" : str;
        }

        public String getCountryPinyin() {
            String str = this.countryPinyin;
            return str == null ? "" : str;
        }

        public String getPhoneCode() {
            String str = this.phoneCode;
            return str == null ? "" : str;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setCountryCode(String str) {
            this.countryCode = str;
        }

        public void setCountryName(String str) {
            this.countryName = str;
        }

        public void setCountryPinyin(String str) {
            this.countryPinyin = str;
        }

        public void setPhoneCode(String str) {
            this.phoneCode = str;
        }

        public void setSelected(boolean z) {
            this.selected = z;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so changes to entries, such as adapter
     * selection, show in this bean.
     */
    public List<DataBean> getData() {
        return this.data;
    }

    public String getKey() {
        return this.key;
    }

    public void setData(List<DataBean> list) {
        this.data = list;
    }

    public void setKey(String str) {
        this.key = str;
    }
}
