/*
 * Number-only input capped at six characters that reports on every edit whether the code is whole.
 * The listener gets inputComplete at exactly six characters and invalidContent at any other
 * length, so deleting one digit from a full code calls invalidContent.
 */
package com.seltalix.android.common.widget.sms;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/** Field for the six-digit SMS code; tells its listener when the code is complete or no longer is. */
public class SMSCodeView extends EditText {
    private static final int LENGTH = 6;
    private InputCompleteListener listener;

    public SMSCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length filter cuts typed or pasted text beyond six characters, so afterTextChanged
        // never sees more than six and a plain equality check is enough.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are not reported later.
                if (listener == null) return;
                if (s.length() == LENGTH) listener.inputComplete();
                else listener.invalidContent();
            }
        });
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public String getEditContent() {
        return getText().toString();
    }
}
