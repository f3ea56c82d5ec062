/*
 * Holds the two values of the app configuration that describe the newest published version. Both
 * getters return "" instead of null.
 */
package com.chaos.customer.module.mine.bean;

/**
 * App version data from app/config/get.do: the latest public version and its release notes.
 */
public class VersionBean {

    private String publicVersion;
    private String versionInfo;

    public String getPublicVersion() {
        return publicVersion==null?"":publicVersion;
    }

    public String getVersionInfo() {
        return versionInfo==null?"":versionInfo;
    }

    /**
     * The setters let a caller build or adjust an instance without parsing a response.
     */
    public void setPublicVersion(String publicVersion) {
        this.publicVersion = publicVersion;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }
}
