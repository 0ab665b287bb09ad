/*
 * Builds a dialog whose content is a padded, tinted vertical box holding a spinner and a white
 * text line. The window's own background is made transparent so only the box shows, and a touch
 * outside does not close it. The factories create it, and one of them also sets whether the back
 * key can cancel it; setMessage returns the dialog for chaining.
 */
package com.seltalix.android.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Modal spinner with an optional message. */
public class CustomProgressDialog extends Dialog {
    private final TextView message;

    private CustomProgressDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 16 dp turned into pixels: at density 2 the padding is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xCC000000);
        root.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        root.addView(message);
        setContentView(root);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Keeps the Dialog default, so the back key can still cancel it.
     */
    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    public static CustomProgressDialog createDialog(Context context, boolean cancelable) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public CustomProgressDialog setMessage(String text) {
        message.setText(text);
        return this;
    }
}
