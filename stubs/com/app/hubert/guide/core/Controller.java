// Small working replacement for the newbie-guide library: shows the pages on a dimmed layer over
// the activity's content; a tap goes to the next page, after the last one the layer is removed.
// Unless alwaysShow is set, a label is shown only once (remembered in shared preferences).
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Controller {

    private Builder builder;
    private FrameLayout layer;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        SharedPreferences sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (builder.pages.isEmpty() || (!builder.alwaysShow && sp.getBoolean(builder.label, false))) {
            return;
        }
        sp.edit().putBoolean(builder.label, true).apply();
        layer = new FrameLayout(builder.activity);
        layer.setBackgroundColor(0xb2000000);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (++index < builder.pages.size()) {
                    showPage();
                } else {
                    remove();
                }
            }
        });
        ViewGroup content = (ViewGroup) builder.activity.findViewById(android.R.id.content);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage();
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    private void showPage() {
        layer.removeAllViews();
        builder.pages.get(index).showOn(layer, this);
    }

    public void remove() {
        if (layer == null || layer.getParent() == null) {
            return;
        }
        ((ViewGroup) layer.getParent()).removeView(layer);
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }
}
