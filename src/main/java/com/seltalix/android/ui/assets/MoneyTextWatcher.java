/*
 * Edits the text in place after each change. That edit triggers afterTextChanged again, and the
 * second pass finds the text already in shape and stops.
 */
package com.seltalix.android.ui.assets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money input to at most two decimals and puts a 0 before a leading point.
 */
public class MoneyTextWatcher implements TextWatcher {

    private EditText editText;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // ".5" becomes "0.5". For "12.345", dot is 2 and length 6, so 6 - 2 = 4 > 3 and everything
        // from index 5 goes, leaving "12.34".
        if (dot == 0) {
            s.insert(0, "0");
        } else if (dot > 0 && text.length() - dot > 3) {
            s.delete(dot + 3, text.length());
        }
    }
}
