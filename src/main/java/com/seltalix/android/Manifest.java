/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can refer to them without retyping.
 */
package com.seltalix.android;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.seltalix.android.permission.JPUSH_MESSAGE";
        public static final String KW_SDK_BROADCAST = "com.seltalix.android.permission.KW_SDK_BROADCAST";
        public static final String MIPUSH_RECEIVE = "com.seltalix.android.permission.MIPUSH_RECEIVE";
    }
}
