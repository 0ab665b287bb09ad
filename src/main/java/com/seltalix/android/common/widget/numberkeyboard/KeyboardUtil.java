/*
 * Builds a popup once, in the constructor, holding a three-column grid of the twelve KEYS plus a
 * full-width OK button below them. attachTo points the keys at one EditText, stops the system
 * keyboard for it and shows the popup at the bottom of the window. Key presses edit that field's
 * text directly, and OK closes the popup and then calls the listener.
 */
package com.seltalix.android.common.widget.numberkeyboard;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;

/** Amount keypad (digits, point, delete, OK) shown at the bottom of the screen for one field. */
public class KeyboardUtil {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "删除"};
    private final Activity activity;
    private final PopupWindow popup;
    /**
     * The field the keys write to. Each attachTo replaces it, and before any attachTo, presses do
     * nothing.
     */
    private EditText editText;
    private OnKeyBoardOkClickListener okListener;

    public interface OnKeyBoardOkClickListener {
        void onKeyBoardOkClick();
    }

    public KeyboardUtil(Activity activity, boolean random) {
        this.activity = activity;
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(3);
        grid.setBackgroundColor(Color.WHITE);
        for (final String key : KEYS) {
            Button b = new Button(activity);
            b.setText(key);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            });
            grid.addView(b);
        }
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popup is read when the button is clicked, after the constructor has set it.
                popup.dismiss();
                if (okListener != null) okListener.onKeyBoardOkClick();
            }
        });
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        // Starts at column 0 and spans all 3 columns, so OK takes a row of its own.
        lp.columnSpec = GridLayout.spec(0, 3, GridLayout.FILL);
        grid.addView(ok, lp);
        popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void press(String key) {
        if (editText == null) return;
        Editable text = editText.getText();
        if ("删除".equals(key)) {
            // The delete key removes the last character wherever the cursor is; on empty text it
            // does nothing.
            if (text.length() > 0) text.delete(text.length() - 1, text.length());
        } else if (!(".".equals(key) && text.toString().contains("."))) {
            text.append(key);
        }
    }

    public void setOnOkClick(OnKeyBoardOkClickListener listener) {
        okListener = listener;
    }

    public void attachTo(EditText editText) {
        this.editText = editText;
        // Stops the system keyboard from opening when the field takes focus, so only this keypad
        // edits it.
        editText.setShowSoftInputOnFocus(false);
        final View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() { // runs once the screen's window is there (a caller's onCreate comes before it)
            @Override
            public void run() {
                // A second attachTo while the popup is showing just changes the target field,
                // without showing the popup twice.
                if (!popup.isShowing()) {
                    popup.showAtLocation(decor, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }
}
