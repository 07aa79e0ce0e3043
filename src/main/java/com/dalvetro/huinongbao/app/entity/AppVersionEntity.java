/*
 * Describes one app release: version code, description, download URL, state, md5 text,
 * force-update flag, id and app type. The three argument constructors fill growing prefixes of
 * versionCode, description, appUrl, state and appType; everything else is set through setters.
 * Fields a constructor does not take stay null, so isForceUpdate, md5 and id are always null right
 * after construction.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;

public class AppVersionEntity implements Serializable {

    /**
     * Held as a String, so nothing here parses or compares versions; any ordering is left to the
     * caller.
     */
    private String versionCode;
    /**
     * 是否强制更新
     */
    private Integer isForceUpdate;

    private String description;
    private String appUrl;

    private String state;

    /**
     * Digest text stored as given; this class never computes it or checks it against the file at
     * appUrl.
     */
    private String md5;
    
    private Long id;
    
    private Integer appType;
    /**
     * Leaves every field null; Java adds no default constructor once other constructors are
     * declared, so this explicit one is the only way to build an empty instance.
     */
    public AppVersionEntity() {
    }

    public AppVersionEntity(String versionCode, String description, String appUrl) {
        this.versionCode = versionCode;
        this.description = description;
        this.appUrl = appUrl;
    }

    public AppVersionEntity(String versionCode, String description, String appUrl,
            String state) {
        this.versionCode = versionCode;
        this.description = description;
        this.appUrl = appUrl;
        this.state = state;
    }

    public AppVersionEntity(String versionCode, String description, String appUrl,
            String state, Integer appType) {
        this.versionCode = versionCode;
        this.description = description;
        this.appUrl = appUrl;
        this.state = state;
        this.appType = appType;
    }

    public Integer getAppType() {
        return appType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    /**
     * Integer rather than boolean, so it can be null when never set, and the code gives no meaning
     * to particular values.
     */
    public Integer getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getMd5() {
        return md5;
    }

    public String getState() {
        return state;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsForceUpdate(Integer isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
