// Stand-in for the GDT (Tencent) ad SDK: ids starting with "noad" have no ad, others fill.
package com.qq.e.comm;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class GDTFileProvider {
    /**
     * Gives a file Uri and ignores the authority, unlike Android's FileProvider, which builds a
     * content Uri from the authority.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return Uri.fromFile(file);
    }
}
