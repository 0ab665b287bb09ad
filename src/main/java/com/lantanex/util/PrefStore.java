/*
 * Process-wide singleton over one private SharedPreferences file; init must run before
 * getInstance, which otherwise returns null, and each typed getter returns the given default for a
 * missing key.
 */
package com.lantanex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The aggregator's stored settings: launch config and its expiry, the auth token and the
 * networks' app ids. Bound to the application by LanRenManager.initConfig.
 */
public class PrefStore {
    /**
     * Keys of the stored values; each value lives under one key and its expiry under another.
     */
    public static final String LAUNCH_CONFIG = "launch";
    public static final String LAUNCH_EXPIRE = "launch_expire";
    public static final String TOKEN = "token";
    public static final String TOKEN_EXPIRE = "token_expire";
    private static PrefStore instance;
    private final SharedPreferences prefs;

    private PrefStore(Context context) {
        prefs = context.getSharedPreferences("lanren_ad", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept rather than the caller's, so no activity is held by this
        // singleton; calling init again replaces the instance.
        instance = new PrefStore(context.getApplicationContext());
    }

    public static PrefStore getInstance() {
        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * For example getLong(LAUNCH_EXPIRE, 0) returns 0 before anything was stored.
     */
    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
