/*
 * Plain holder with public fields and no logic; all content sits in the nested Data.
 */
package com.seltalix.android.ui.bu.entity;

import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.entity.home.IconsInfo;

import java.util.List;

/**
 * The BU home page configuration from appHomeConfig: which rows and banners show, with their items,
 * and the user's sign-in, profile and real-name flags ("true"/"false").
 */
public class BUHomeConfig {

    public Data data;

    public static class Data {
        /**
         * Each ...Show field is a string, compared as text rather than as a boolean, and pairs
         * with the list or item after it. Banners hold BannerInfo, the first row and the mining
         * row hold BUTaskEntity, and the second and third rows hold IconsInfo.
         */
        public String bannerShow;
        public List<BannerInfo> bannerList;
        public String bannerTwoShow;
        public List<BannerInfo> bannerTwoList;
        public String oneRowShow;
        public List<BUTaskEntity> oneRowConfig;
        public String twoRowShow;
        public List<IconsInfo> twoRowConfig;
        public String threeRowShow;
        public List<IconsInfo> threeRowConfig;
        public String miningShow;
        public BUTaskEntity miningRowConfig;
        public String jvvWorldShow;
        public String signFlag;
        public String replenishDataFlag;
        public String realNameAuth;
        public String firstLoginApp;
    }
}
