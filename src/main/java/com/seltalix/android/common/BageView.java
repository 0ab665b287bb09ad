/*
 * A TextView with white text on red that inserts itself over a target by wrapping the target in a
 * new FrameLayout; count updates then change its text and visibility.
 */
package com.seltalix.android.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count badge laid over a target view; hidden while the count is 0.
 */
public class BageView extends TextView {
    private int gravity = Gravity.TOP | Gravity.RIGHT;

    public BageView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.RED);
        setGravity(Gravity.CENTER);
    }

    /**
     * Wraps the target in a FrameLayout at its place in the parent and puts the badge on top.
     */
    public void setTargetView(View target) {
        // A target not yet in a layout has no parent, so nothing happens and the badge stays
        // unattached.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(target);
        // Index and layout params are read before removal so the frame takes the target's exact
        // place and size in the parent.
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Removed first because a view may have only one parent; frame.addView would throw
        // otherwise.
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target);
        frame.addView(this);
        parent.addView(frame, index, params);
        // Runs after the badge is in the frame, so its layout params are FrameLayout params
        // carrying the gravity.
        setBadgeGravity(gravity);
    }

    public void setBadgeGravity(int gravity) {
        this.gravity = gravity;
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // GONE hides the badge without keeping its space; 0 and negative counts hide it, while 5
        // shows "5".
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
