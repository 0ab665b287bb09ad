/*
 * Dialog that inflates the given layout once in its constructor and uses it as its content.
 * getCustomView returns that same view, so callers can find and fill its children after
 * construction.
 */
package com.seltalix.android.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Dialog with the given theme showing the given layout; getCustomView() gives the inflated view.
 */
public class CustomDialog extends Dialog {
    private final View customView;

    public CustomDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        // Inflated with no parent, since setContentView on the next line is what attaches the view
        // to the dialog's window.
        customView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(customView);
    }

    public View getCustomView() {
        return customView;
    }
}
