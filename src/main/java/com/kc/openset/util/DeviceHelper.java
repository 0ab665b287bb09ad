/*
 * Wraps one private SharedPreferences file holding the device id, its type and other SDK strings
 * such as per-agency app ids, and also reads manifest meta-data. Reads return "" rather than null
 * for a missing key, and callers test for that with isEmpty or equals("").
 */
package com.kc.openset.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device ids and the SDK's small key-value store.
 */
public class DeviceHelper {
    private static final String PREFS = "oset_device";

    /** Falls back to the Android id until a better identifier is saved. */
    public static void init(Context context) {
        // Seeds only when no id exists, so a stored stronger identifier is never overwritten by
        // the Android id.
        if (TextUtils.isEmpty(getDeviceId(context))) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID is stored as "", so the id stays empty and a later init tries
            // again.
            saveDeviceId(context, id == null ? "" : id);
            // The "androidid" type is what makes AdConfig.isIdentifierReady report false.
            saveDeviceIdType(context, "androidid");
        }
    }

    public static String getDeviceId(Context context) {
        return getString(context, "deviceId");
    }

    public static String getDeviceIdType(Context context) {
        return getString(context, "deviceIdType");
    }

    public static void saveDeviceId(Context context, String id) {
        putString(context, "deviceId", id);
    }

    public static void saveDeviceIdType(Context context, String type) {
        putString(context, "deviceIdType", type);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** A meta-data value of the app's manifest ("" when missing). */
    public static String getMetaValue(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing metaData bundle and a missing key both give ""; numbers and booleans come
            // back in their string form.
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
