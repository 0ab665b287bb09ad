/*
 * Checks for camera permission and asks the user for it when it is missing.
 */
package com.seltalix.android.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissingCheckUtils {

    /**
     * Only CAMERA is checked, but when it is missing both CAMERA and RECORD_AUDIO are requested.
     * The return value reflects the state before asking, and the user's answer reaches the
     * activity later under requestCode.
     */
    public static boolean requestCarmeraPermission(Activity mActivity, int requestCode){
        boolean perMission = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mActivity,Manifest.permission.CAMERA);
        if(!perMission){ //没有拍照权限
            ActivityCompat.requestPermissions(mActivity,new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},requestCode);
        }
        return perMission;
    }

}
