/*
 * Inherits getSign unchanged and adds only a separate signing key constant.
 */
package com.seltalix.android.ui.newmain.login.util;

/**
 * 任务/宝箱接口签名，算法同 SignUtils
 */
public class TaskSignUtil extends SignUtils {
    public static final String TREASURE_BOX_BU_KEY = "YOUR_TREASURE_BOX_SIGN_KEY";
}
