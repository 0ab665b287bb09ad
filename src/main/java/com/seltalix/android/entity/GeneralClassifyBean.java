/*
 * Serializable category node that nests through children, a list of the same type, so one instance
 * can carry a whole tree. Each node holds string ids, a name, an image, a type and two ratios,
 * plus banner and ad lists; AdBean describes the ad entries. There is no logic beyond getters and
 * setters, and no serialVersionUID is declared, so the JVM derives one from the class shape.
 */
package com.seltalix.android.entity;

import com.seltalix.android.entity.home.BannerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeneralClassifyBean implements Serializable{
    /**
     * The field shares its name with the BannerInfo type; in the setter the bare name means the
     * field. It starts as an empty ArrayList, so getBannerInfo returns a non-null list until the
     * setter stores null.
     */
    private List<BannerInfo> BannerInfo=new ArrayList<>();
    /**
     * adImg and children have no initializer and start null, unlike BannerInfo; a leaf node may
     * therefore report null rather than an empty children list.
     */
    private List<AdBean> adImg;
    private String categoryId;
    private String type;
    private String categoryPid;
    private String categoryName;
    private String categoryImg;
    /**
     * Ratios are kept as text, so arithmetic on them needs parsing first.
     */
    private String platformRatio;
    private String commBaseRatio;
    private List<GeneralClassifyBean> children;

    public List<BannerInfo> getBannerInfo() {
        return BannerInfo;
    }

    public void setBannerInfo(List<BannerInfo> bannerInfo) {
        BannerInfo = bannerInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AdBean> getAdImg() {
        return adImg;
    }

    public void setAdImg(List<AdBean> adImg) {
        this.adImg = adImg;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryPid() {
        return categoryPid;
    }

    public void setCategoryPid(String categoryPid) {
        this.categoryPid = categoryPid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }

    public String getPlatformRatio() {
        return platformRatio;
    }

    public void setPlatformRatio(String platformRatio) {
        this.platformRatio = platformRatio;
    }

    public String getCommBaseRatio() {
        return commBaseRatio;
    }

    public void setCommBaseRatio(String commBaseRatio) {
        this.commBaseRatio = commBaseRatio;
    }

    public List<GeneralClassifyBean> getChildren() {
        return children;
    }

    public void setChildren(List<GeneralClassifyBean> children) {
        this.children = children;
    }

    /**
     * The class is static, so it holds no reference to the outer bean, and it can be built on its
     * own. Like the outer class, it is Serializable, so a bean with a non-empty adImg list can be
     * serialized.
     */
    public static class AdBean implements Serializable {

        private String categoryAdId;
        private String categoryId;
        /**
         * Inside AdBean, adImg is a single String, while the outer adImg is the list of AdBean
         * entries.
         */
        private String adImg;
        /**
         * sort is a String; compared as text, "10" orders before "9".
         */
        private String sort;

        public String getCategoryAdId() {
            return categoryAdId;
        }

        public void setCategoryAdId(String categoryAdId) {
            this.categoryAdId = categoryAdId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getAdImg() {
            return adImg;
        }

        public void setAdImg(String adImg) {
            this.adImg = adImg;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
