/*
 * Serializes a non-empty list as an array through SPUtils.serializeNew and stores it in app
 * preferences under near_indetity; a null or empty list leaves the stored value unchanged, and
 * errors are printed.
 */
package com.seltalix.android.common.db;

import android.content.Context;

import com.seltalix.android.common.utils.SPUtils;

import java.util.List;

public class LocalCacheUtil<T> {
    public void saveToApp(Context mActivity, List<T> list) {
        try {
            if (list != null && list.size() > 0) {
                T[] info = (T[]) new Object[list.size()];
                list.toArray(info);
                SPUtils.saveToApp("near_indetity", SPUtils.serializeNew(info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
