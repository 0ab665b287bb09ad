/*
 * Reads the device's Android id from the secure settings.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.provider.Settings;

public class GetDeviceId {
    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
