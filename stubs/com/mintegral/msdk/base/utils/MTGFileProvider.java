// Stand-in for the Mintegral (huiliang) ad SDK: loads answer 'no ad'.
package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class MTGFileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return Uri.fromFile(file);
    }
}
