/*
 * Result of an update check, with two helpers that turn numeric codes into booleans.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * 版本信息
 */
public class VersionInfo extends Base {
    // 0 不需要更新,1 需要更新
    private int needUpdate;
    // 版本名称
    private String version;
    // 是否是强制更新，为0或者null为非强制更新
    private Integer isForcedUpdate;
    // 更新后信息
    private String updateIntro;
    // apk下载地址
    private String downloadUrl;

    /**
     * Only 1 means an update is needed; 0 or any other value returns false.
     */
    public boolean needUpdata(){
        return needUpdate == 1;
    }
    public boolean isForcedUpdate(){
        // The null check must come first: comparing the Integer to 1 unboxes it and would throw on
        // null.
        return isForcedUpdate != null && isForcedUpdate == 1;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateIntro() {
        return updateIntro;
    }
}
