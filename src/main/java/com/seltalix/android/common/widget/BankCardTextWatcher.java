/*
 * Reformats the field after every edit: spaces are stripped, a space is put before every fourth
 * digit, and the cursor is moved to the end. bind caps the whole text, spaces included, at
 * maxLength and attaches the watcher.
 */
package com.seltalix.android.common.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/** Groups a card number in fours while typing ("6222 0200 ..."), up to maxLength characters with spaces. */
public class BankCardTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean formatting;

    private BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void bind(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.replace below fires afterTextChanged again; the flag makes that nested call return at
        // once.
        if (formatting) return;
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        // Text already in the right form is left alone, which stops needless replaces: "6222 0"
        // stays as it is, while "62220" becomes "6222 0".
        if (sb.toString().equals(s.toString())) return;
        formatting = true;
        s.replace(0, s.length(), sb);
        formatting = false;
        editText.setSelection(s.length());
    }
}
