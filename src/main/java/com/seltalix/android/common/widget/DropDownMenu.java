/*
 * Builds a vertical view with a tab row on top and, under it, a frame holding one hidden popup per
 * tab. Clicking a tab toggles its popup through switchMenu, which closes every popup before it may
 * show the clicked one, and then tells the listener. currentTab links clicks with the one-argument
 * setTabText; active is only stored and read back.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs, each opening its own drop-down view under the row. Tabs sit at the even child
 * indexes of the row (dividers between them), and a tab's index there is what the listener gets.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabBar;
    private final FrameLayout popupContainer;
    private OnMenuClickListener listener;
    /**
     * Stays -1 until the first tab click; setTabText then falls back to tab 0.
     */
    private int currentTab = -1;
    private boolean active;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        popupContainer = new FrameLayout(context);
        popupContainer.setVisibility(GONE);
        addView(popupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public interface OnMenuClickListener {
        void onclick(int id);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.LTGRAY);
                // Dividers go before every tab but the first, which puts tab i at child i*2: tabs
                // 0, 1 and 2 sit at children 0, 2 and 4.
                tabBar.addView(divider, new LayoutParams(1, LayoutParams.MATCH_PARENT));
            }
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setText(tabTexts.get(i));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                    // Passes the tab's child index in the row, not i, so the third tab reports 4.
                    if (listener != null) listener.onclick(index * 2);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            View popup = popupViews.get(i);
            // Popups are added to the frame in tab order, so popup i is child i there, which
            // switchMenu relies on.
            popup.setVisibility(GONE);
            popupContainer.addView(popup);
        }
    }

    private void switchMenu(int index) {
        // Clicking the tab whose popup is showing closes it; any other click opens the clicked
        // tab's popup.
        boolean open = !(isShowing() && currentTab == index);
        closeMenu();
        // currentTab is updated even when nothing opens.
        currentTab = index;
        View popup = popupContainer.getChildAt(index);
        // A popup whose layout height is 0 stays hidden even when opening.
        if (open && popup.getLayoutParams().height != 0) {
            popup.setVisibility(VISIBLE);
            popupContainer.setVisibility(VISIBLE);
        }
    }

    public boolean isShowing() {
        return popupContainer.getVisibility() == VISIBLE;
    }

    public void closeMenu() {
        for (int i = 0; i < popupContainer.getChildCount(); i++) popupContainer.getChildAt(i).setVisibility(GONE);
        popupContainer.setVisibility(GONE);
    }

    /** Sets the text of the tab opened last. */
    public void setTabText(String text) {
        setTabText(text, Math.max(currentTab, 0));
    }

    public void setTabText(String text, int tab) {
        ((TextView) tabBar.getChildAt(tab * 2)).setText(text);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
