package com.chaos.customer.module.mine.bean;

/**
 * App version data from app/config/get.do: the newest public version and its release notes.
 */
public class VersionBean {
    private String publicVersion;
    private String versionInfo;

    public String getPublicVersion() {
        return publicVersion;
    }

    public String getVersionInfo() {
        return versionInfo;
    }
}
