/*
 * Builds a vertical pair: an EditText of at least four lines capped at MAX characters, and a
 * right-aligned counter updated after each edit. getEditText returns the current text as a String,
 * not the view.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Multi-line text field with a "typed/max" counter under it. */
public class CountEditView extends LinearLayout {
    private static final int MAX = 200;
    private final EditText editText;

    public CountEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP);
        editText.setMinLines(4);
        // The length filter keeps the count at or below MAX, so the counter never goes past
        // "200/200".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        final TextView count = new TextView(context);
        count.setGravity(Gravity.END);
        // Set once here because the watcher runs only after the first edit.
        count.setText("0/" + MAX);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int c, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int c) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the whole text, so 30 characters show "30/200".
                count.setText(s.length() + "/" + MAX);
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(count, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getEditText() {
        return editText.getText().toString();
    }
}
