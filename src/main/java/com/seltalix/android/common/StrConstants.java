/*
 * Static string keys, share text and codes, plus mutable device and app fields with placeholder
 * starts.
 */
package com.seltalix.android.common;

import android.os.Build;

public class StrConstants {
    public static final String APP_URL = "app_url";
    public static final String APP_DATA = "app_data";
    public static final String CNI_APP_NAME = "com.android.jinvovocni";

    public static final String BU_SHARE_TITLE = "我在i生活上边玩边赚，安利给你~";
    public static final String BU_SHARE_CONTENT = "行为即挖矿，在线即挣钱。我在i生活上边玩边赚，快来试试。";
    public static final String BU_SHARE_URL ="/share/task?json=";

    public static final String PHONE_INPUT = "phone_input";
    public static final String GROUP_ID_START = "@TGS#";

    public static final String BANNER_TYPE ="4";

    /**
     * Non-final, starting as "unknown" until other code assigns them.
     */
    public static String deviceName = "unknown";
    /**
     * Read from Build.MODEL once, when the class is first loaded.
     */
    public static String deviceModel = Build.MODEL;
    public static String versionRelease = "unknown";
    public static String appVersion = "unknown";

    public static String deviceId = "unknown";

    public static class ErrCode{
        /**
         * Not final, so these codes can be reassigned at runtime.
         */
        public static int ERR_NET = 1;
        public static int ERR_CRASH = 2;
        public static int ERR_WORK = 3;
    }
}
