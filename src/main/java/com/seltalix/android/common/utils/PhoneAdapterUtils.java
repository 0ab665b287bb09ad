/*
 * Pulls the picked picture's Uri out of a picker result intent, trying getData() first and then a
 * "data" extra, and gives null when neither holds one.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneAdapterUtils {
    /** Uri of the picture a picker returned: its data, or the "data" extra some phones use instead. */
    public static Uri geturi(Intent intent, Context context) {
        if (intent == null) return null;
        if (intent.getData() != null) return intent.getData();
        // A missing extras bundle, or a "data" extra of any other type, also yields null.
        Object extra = intent.getExtras() == null ? null : intent.getExtras().get("data");
        return extra instanceof Uri ? (Uri) extra : null;
    }
}
