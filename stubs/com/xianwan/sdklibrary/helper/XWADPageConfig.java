// Stand-in for the XianWan game/ad wall SDK: holds the page settings; the wall itself is not available.
package com.xianwan.sdklibrary.helper;

public class XWADPageConfig {
    private final String userId;

    private XWADPageConfig(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        private final String userId;

        public Builder(String userId) {
            this.userId = userId;
        }

        /**
         * These builder settings are dropped; only the user id reaches the built config.
         */
        public Builder pageType(int pageType) {
            return this;
        }

        public Builder actionBarTitle(String title) {
            return this;
        }

        public Builder msaOAID(String oaid) {
            return this;
        }

        public XWADPageConfig build() {
            return new XWADPageConfig(userId);
        }
    }
}
