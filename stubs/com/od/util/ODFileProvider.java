// Stand-in for the OpenDSP ad SDK: loads answer 'no ad'.
package com.od.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class ODFileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return Uri.fromFile(file);
    }
}
