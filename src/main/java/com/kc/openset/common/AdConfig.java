/*
 * Process-wide static settings of the SDK, plus helpers around the stored device identifier.
 * DeviceHelper keeps the id and its type. requestIdentifier seeds the Android id fallback,
 * isIdentifierReady tells whether a stronger id has replaced it, and getInitOption packs both into
 * a fresh map. createRewardKey makes the random key behind each reward.
 */
package com.kc.openset.common;

import android.content.Context;
import android.text.TextUtils;

import com.kc.openset.OSETNewsListener;
import com.kc.openset.OSETVideoContentListener;
import com.kc.openset.util.DeviceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's settings for this run: app key, screen size, open listeners and device identifier.
 */
public class AdConfig {
    public static String appKey;
    public static int screenWidth;
    public static int screenHeight;
    /** Width in px of the information ads shown in the news feed (0: screen width). */
    public static int newsInformationId;
    public static OSETVideoContentListener contentListener;
    public static OSETNewsListener newsListener;

    /** True once a device id other than the Android id fallback is stored. */
    public static boolean isIdentifierReady(Context context) {
        String type = DeviceHelper.getDeviceIdType(context);
        // Example: an id saved with type "androidid" gives false, and an empty id gives false
        // whatever the type.
        return !TextUtils.isEmpty(DeviceHelper.getDeviceId(context)) && !"androidid".equals(type);
    }

    /** No OAID/IMEI to be had: the Android id stands as the device id. */
    public static void requestIdentifier(Context context) {
        // DeviceHelper.init writes only when no id is stored yet, so calling this again never
        // replaces an existing id.
        DeviceHelper.init(context);
    }

    public static Map<String, String> getInitOption(Context context) {
        Map<String, String> option = new HashMap<>();
        option.put("deviceId", DeviceHelper.getDeviceId(context));
        option.put("deviceIdType", DeviceHelper.getDeviceIdType(context));
        return option;
    }

    public static String createRewardKey() {
        // A random UUID with its dashes stripped, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
