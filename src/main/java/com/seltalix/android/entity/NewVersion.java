/*
 * Public fields are read directly and the private ones through accessors. androidMaxVersionCode
 * and androidMinVersionCode are ints and compare directly with an installed version code.
 * anMustUpdate and versionCode are strings, so callers compare them as text.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * Version info from the server: the newest and the lowest supported version codes, and where to
 * download the update.
 */
public class NewVersion implements Serializable {
    public String androidMaxVersion;
    public int androidMaxVersionCode;
    public int androidMinVersionCode;
    public String currentVersion;
    public String canUpdateVersion;
    public String versionDes;
    public String versionEnDes;
    private String anMustUpdate;
    private String downloadUrl;
    private String updateInfo;
    private String versionCode;

    public String getAnMustUpdate() {
        return anMustUpdate;
    }

    public void setAnMustUpdate(String anMustUpdate) {
        this.anMustUpdate = anMustUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
