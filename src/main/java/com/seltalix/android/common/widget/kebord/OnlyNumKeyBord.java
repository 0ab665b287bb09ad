/*
 * A three-column RecyclerView of twelve keys whose adapter calls back onNumClick and onBackClick.
 * Each callback changes the text held in input and reports the whole text to the listener. At most
 * MAX digits are kept.
 */
package com.seltalix.android.common.widget.kebord;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/** Digit keypad for a six-digit password: reports the text typed so far after each key. */
public class OnlyNumKeyBord extends RecyclerView implements KeyBordAdapter.OnKeyUpListener {
    private static final int MAX = 6;
    private final StringBuilder input = new StringBuilder();
    private KeyBorderListener listener;

    public OnlyNumKeyBord(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        addItemDecoration(new GridDivider(context));
        List<KeyNum> keys = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            KeyNum key = new KeyNum();
            // Positions 0 to 8 are digits 1 to 9, and position 10 is digit 0. Positions 9 and 11,
            // the bottom corners, are the two function keys.
            key.setType(i == 9 ? 1 : i == 11 ? 2 : 0);
            // Function keys also get a number (10 at position 9, 12 at position 11); only the type
            // tells them apart from a digit.
            key.setNum(i == 10 ? 0 : i + 1);
            key.setLetters("");
            keys.add(key);
        }
        KeyBordAdapter adapter = new KeyBordAdapter(context, keys);
        adapter.setOnKeyBoardClickListener(this);
        setAdapter(adapter);
        setNestedScrollingEnabled(false);
    }

    public interface KeyBorderListener {
        void onKeyGet(String text);
    }

    public void setOnKeyBorderListener(KeyBorderListener listener) {
        this.listener = listener;
    }

    public void clearInput() {
        input.setLength(0);
        report();
    }

    @Override
    public void onNumClick(int num) {
        // A seventh digit is ignored and not reported.
        if (input.length() >= MAX) return;
        input.append(num);
        report();
    }

    @Override
    public void onBackClick() {
        // Pressing back on empty text reports nothing.
        if (input.length() == 0) return;
        input.deleteCharAt(input.length() - 1);
        report();
    }

    private void report() {
        if (listener != null) listener.onKeyGet(input.toString());
    }
}
