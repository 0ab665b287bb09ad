/*
 * Filters new store pages against the ones already shown.
 */
package com.seltalix.android.common.utils;

import android.text.TextUtils;

import com.seltalix.android.entity.store.StoreInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListUtils {
    /** The stores of newList whose id is not in shown yet. */
    public static List<StoreInfo> removeHasItem(List<StoreInfo> newList, List<StoreInfo> shown) {
        Set<String> ids = new HashSet<>();
        // The id set makes each lookup constant time instead of a scan of shown.
        for (StoreInfo s : shown) ids.add(s.id);
        List<StoreInfo> out = new ArrayList<>();
        for (StoreInfo s : newList) {
            // Stores with an empty id are always kept; duplicates within newList are not removed.
            if (TextUtils.isEmpty(s.id) || !ids.contains(s.id)) out.add(s);
        }
        return out;
    }
}
