/*
 * Loads an Animation resource by id through AnimationUtils and returns it unchanged.
 */
package com.seltalix.android.ui.fragment;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 加载弹窗进出场动画（res/anim 下的 set）
 */
public class OptAnimationLoader {

    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
