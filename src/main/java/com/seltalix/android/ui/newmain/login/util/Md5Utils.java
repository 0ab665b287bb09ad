/*
 * Hashes a password with the shared MD5 helper in HttpRequset before it is sent for login.
 */
package com.seltalix.android.ui.newmain.login.util;

import com.seltalix.android.common.net.HttpRequset;

/**
 * 登录密码加密：接口只收密码的 MD5
 */
public class Md5Utils {

    public static String encryptPassword(String password) {
        return HttpRequset.getMD5Str(password);
    }
}
