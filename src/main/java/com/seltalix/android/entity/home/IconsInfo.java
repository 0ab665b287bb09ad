/*
 * Extends BannerInfo with the fields of one icon entry and chooses a display name for it. It keeps
 * all banner fields and adds naming, id and image fields.
 */
package com.seltalix.android.entity.home;

/**
 * 图标
 */
public class IconsInfo extends BannerInfo {

    public String operateName;
    public String typeName;
    public long  id;
    public int resId ;
    public String logoUrl;
    public String type;
    public String facilityLogo;
    public String facilityName;
    public Long isEnabled;

    /**
     * Returns operateName whenever it is not null, even if empty; only a null operateName falls
     * back to typeName.
     */
    public String getShowName() {
        return operateName == null ? typeName : operateName;
    }

    @Override
    public String toString() {
        // Lists only the fields declared in this class; the inherited BannerInfo fields are left
        // out.
        return "IconsInfo{" +
                "operateName='" + operateName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", id=" + id +
                ", resId=" + resId +
                ", logoUrl='" + logoUrl + '\'' +
                ", type='" + type + '\'' +
                ", facilityLogo='" + facilityLogo + '\'' +
                ", facilityName='" + facilityName + '\'' +
                ", isEnabled=" + isEnabled +
                '}';
    }
}
