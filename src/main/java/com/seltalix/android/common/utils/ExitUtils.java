/*
 * Keeps a singleton list of live activities, in onCreate order, so code can find the top screen or
 * finish screens by class name. The list is not synchronized, so it is meant for main-thread use.
 * It also holds static helpers for a permission check and for the app's settings page.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** The stack of open screens (added in onCreate, removed in onDestroy) and permission helpers. */
public class ExitUtils {
    private static final ExitUtils INSTANCE = new ExitUtils();
    /**
     * Order matters: the last element counts as the top screen.
     */
    private final List<Activity> list = new ArrayList<>();

    public static ExitUtils getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice has no effect.
        if (!list.contains(activity)) list.add(activity);
    }

    public void remove(Activity activity) {
        list.remove(activity);
    }

    public List<Activity> getList() {
        // This returns the live list itself, so callers' changes affect the stack.
        return list;
    }

    public Activity getTopActivity() {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Finishes the open screens of the given simple class name. */
    public void finishActvity(String name) {
        // The loop runs over a copy because matches are removed inside it. Removing them here
        // means the later onDestroy removal does nothing.
        for (Activity a : new ArrayList<>(list)) {
            if (a.getClass().getSimpleName().equals(name)) {
                a.finish();
                list.remove(a);
            }
        }
    }

    /** Finishes every screen but the top one. */
    public void closeOtherActivity() {
        // On an empty list, top is null and the loop has nothing to finish.
        Activity top = getTopActivity();
        for (Activity a : new ArrayList<>(list)) {
            if (a != top) {
                a.finish();
                list.remove(a);
            }
        }
    }

    public boolean isHaveMainActivity() {
        for (Activity a : list) {
            // Matches by simple name only, so any class named MainActivity counts.
            if (a.getClass().getSimpleName().equals("MainActivity")) return true;
        }
        return false;
    }

    /** 1 when the permission is granted, else 0. */
    public static int tocheckPermission(Context context, String permission) {
        // Returns an int rather than a boolean: 1 when granted, else 0.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    public static void toSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
