/*
 * Typed SharedPreferences access over two files, one for app and account values and one for chat
 * values. Saves go through put, which commits at once; reads go through get, so a value must be
 * read with a default of the same type it was saved with. serializeNew turns a Serializable object
 * into URL-encoded text that can be stored as a string.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltalix.android.appservice.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;

/** Typed key/value store over the app's SharedPreferences: the value's class picks the typed getter/setter. */
public class SPUtils {
    private static final String FILE_APP = "app_data";
    private static final String FILE_CHAT = "chat_data";

    private static SharedPreferences sp(Context context, String file) {
        // A null context falls back to the application context, so callers can save without one.
        Context c = context != null ? context : MyApplication.mContext;
        return c.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean saveToApp(String key, Object value) {
        return put(sp(null, FILE_APP), key, value);
    }

    public static Object getFromApp(String key, Object defValue) {
        return get(sp(null, FILE_APP), key, defValue);
    }

    /** Account values live with the app values: they are read back by getFromApp. */
    public static boolean saveToAccount(String key, Object value) {
        return saveToApp(key, value);
    }

    public static boolean saveToAppChat(String key, Object value) {
        return put(sp(null, FILE_CHAT), key, value);
    }

    public static Object getFromChatApp(String key, Object defValue) {
        return get(sp(null, FILE_CHAT), key, defValue);
    }

    public static void remove(Context context, String key) {
        // Removes from the app file only, and with apply, so the removal is written in the
        // background, unlike saves.
        sp(context, FILE_APP).edit().remove(key).apply();
    }

    public static String serializeNew(Object obj) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        oos.close();
        // ISO-8859-1 maps each byte to one char, so the serialized bytes pass through unchanged
        // before URL encoding.
        return URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
    }

    private static boolean put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor e = sp.edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, value == null ? null : value.toString());
        // commit writes synchronously and returns whether the write succeeded.
        return e.commit();
    }

    private static Object get(SharedPreferences sp, String key, Object def) {
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        // With a null or non-primitive default the stored value must be a string; reading a key
        // saved as another type throws ClassCastException.
        return sp.getString(key, def == null ? null : def.toString());
    }
}
