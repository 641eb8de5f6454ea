/*
 * Describes an app update: version name and number, update mode, introduction and download link.
 * updateType stores a string code. putUpdateType writes an enum's code, findAppUpdateType turns
 * any code into its enum, and getUpdateTypeText resolves the stored code to a bundle key on each
 * call.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.type.AppUpdateType;

/**
 * 版本升级
 */
public class VersionView extends BaseView {

    private static final long serialVersionUID = 1L;

    public String versionName   ;// 版本名称
    public Integer versionCode  ;// 版本号
    public String  updateType   ;// 升级方式
    public String  introduction ;// 版本介绍
    public String  downloadUrl  ;// 下载地址
    /**
     * updateTypeText is written by its setter and readable as a public field. getUpdateTypeText
     * does not read it; that getter derives its text from updateType.
     */
    public String  updateTypeText;

    public AppUpdateType findAppUpdateType(String code) {
        return AppUpdateType.getByCode(code);
    }

    /**
     * 设置枚举：升级方式
     */
    public void putUpdateType(AppUpdateType status) {
        // A null enum leaves the previous updateType code unchanged.
        if (null != status) {
            this.updateType = status.getCode();
        }
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateType() {
        return updateType;
    }

    /**
     * 获取枚举：升级方式
     */
    public String getUpdateTypeText() {
        AppUpdateType status = AppUpdateType.getByCode(this.updateType);
        // A code with no matching constant yields an empty string, never null.
        return ( null == status ) ? "" : status.getBundleKey();
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUpdateTypeText(String updateTypeText) {
        this.updateTypeText = updateTypeText;
    }
}
