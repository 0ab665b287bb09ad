/*
 * Tells whether WeChat or Alipay is installed by asking the package manager for each one's package
 * info.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ValueUtils {
    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        return installed(context, "com.tencent.mm");
    }

    public static boolean isAliPayInstalled(Context context) {
        return installed(context, "com.eg.android.AlipayGphone");
    }
}
