/*
 * Plain data holder for home screen settings: a tab-bar show index and a list of icon entries,
 * each with two icon URLs, a title and a star-icon flag.
 */
package com.seltalix.android.common;

import java.util.List;

public class HomeConfig {

    /**
     * Held as a String, not a number, so callers must parse it themselves.
     */
    private String tabBarShowIndex;
    private List<IconsBean> icons;

    public String getTabBarShowIndex() {
        return tabBarShowIndex;
    }

    public void setTabBarShowIndex(String tabBarShowIndex) {
        this.tabBarShowIndex = tabBarShowIndex;
    }

    public List<IconsBean> getIcons() {
        return icons;
    }

    /**
     * Stores the given list reference as is, so later changes to it show through getIcons.
     */
    public void setIcons(List<IconsBean> icons) {
        this.icons = icons;
    }

    public static class IconsBean {

        private String fastIconUrl;
        private String title;
        private String starIconUrl;
        /**
         * A String rather than a boolean, so its values are not checked here.
         */
        private String isShowStarIcon;

        public String getFastIconUrl() {
            return fastIconUrl;
        }

        public void setFastIconUrl(String fastIconUrl) {
            this.fastIconUrl = fastIconUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStarIconUrl() {
            return starIconUrl;
        }

        public void setStarIconUrl(String starIconUrl) {
            this.starIconUrl = starIconUrl;
        }

        public String getIsShowStarIcon() {
            return isShowStarIcon;
        }

        public void setIsShowStarIcon(String isShowStarIcon) {
            this.isShowStarIcon = isShowStarIcon;
        }
    }
}
