// Stand-in for the Yilan video SDK's set-up builder: keeps nothing, plays nothing.
package com.yilan.sdk.ui;

import android.app.Application;

public class YLUIInit {
    private static final YLUIInit INSTANCE = new YLUIInit();

    public static YLUIInit getInstance() {
        return INSTANCE;
    }

    /**
     * Every setter ignores its argument, and build does nothing.
     */
    public YLUIInit setApplication(Application app) {
        return this;
    }

    public YLUIInit setAccessKey(String key) {
        return this;
    }

    public YLUIInit setAccessToken(String token) {
        return this;
    }

    public YLUIInit logEnable(boolean enable) {
        return this;
    }

    public YLUIInit aaid(String id) {
        return this;
    }

    public YLUIInit oaid(String id) {
        return this;
    }

    public YLUIInit vaid(String id) {
        return this;
    }

    public void build() {
    }
}
