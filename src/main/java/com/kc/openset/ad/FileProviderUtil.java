/*
 * Checks whether the host app's provider, whose authority is the package name plus
 * .mtgFileProvider, can give a URI for the file. The URI is discarded, and any exception is logged
 * and reported as false.
 */
package com.kc.openset.ad;

import android.content.Context;

import com.kc.openset.util.LogUtil;
import com.mintegral.msdk.base.utils.MTGFileProvider;

import java.io.File;

public class FileProviderUtil {

    public static boolean checkFileProvider(Context context, File file) {
        boolean success;
        try {
            MTGFileProvider.getUriForFile(context, context.getPackageName() + ".mtgFileProvider", file);
            success = true;
        } catch (Exception e) {
            LogUtil.log("initError", "请检查huiliang需要配置的mtgFileProvider是否正确");
            success = false;
        }
        return success;
    }

}
