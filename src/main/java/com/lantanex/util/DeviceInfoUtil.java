/*
 * Builds a DeviceInfo from the Build constants, the secure settings and the given context.
 */
package com.lantanex.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lantanex.model.DeviceInfo;

public class DeviceInfoUtil {

    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        // Settings.Secure.getString returns null when the value is missing, which leaves the field
        // null.
        info.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        info.packageName = context.getPackageName();
        // Sizes are raw pixels of the current display metrics, so width and height swap with
        // orientation.
        info.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        info.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        return info;
    }
}
