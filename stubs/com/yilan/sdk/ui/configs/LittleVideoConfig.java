// Stand-in for the Yilan SDK's little-video settings.
package com.yilan.sdk.ui.configs;

public class LittleVideoConfig {
    private static final LittleVideoConfig INSTANCE = new LittleVideoConfig();

    public static LittleVideoConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The loop setting is ignored, and the page never reports onLoopComplete.
     */
    public LittleVideoConfig setVideoLoop(boolean loop) {
        return this;
    }
}
