/*
 * Static registry of gift-animation containers tied to one activity; init must run before any
 * container can be added, and release drops both the containers and the activity.
 */
package com.seltalix.android.ui.live.AnimationQueue;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物动画队列：管理用于显示礼物动画的容器，页面销毁时释放
 */
public class LPAnimationManager {
    private static Activity activity;
    private static final List<ViewGroup> containers = new ArrayList<>();

    public static void init(Activity context) {
        activity = context;
    }

    //同一个容器只添加一次，添加成功返回 true
    public static boolean addGiftContainer(ViewGroup container) {
        // Returns false before init, after release, for null, or for a container already held,
        // since contains compares with equals.
        if (activity == null || container == null || containers.contains(container)) {
            return false;
        }
        return containers.add(container);
    }

    public static void release() {
        containers.clear();
        activity = null;
    }
}
