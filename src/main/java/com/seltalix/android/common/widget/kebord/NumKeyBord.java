/*
 * Builds a phone-style keypad that configures itself: in its constructors this RecyclerView sets
 * up a three-column grid, fills a HeadKeyBorderAdapter with twelve keys and registers itself as
 * that adapter's key listener. The grid gives the adapter's header row the full width and lays the
 * keys out three per row below it.
 */
package com.seltalix.android.common.widget.kebord;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NumKeyBord extends RecyclerView implements HeadKeyBorderAdapter.OnKeyUpListener {


    public NumKeyBord(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(context);
    }

    public NumKeyBord(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(context);
    }

    private void setLayoutManager(Context context) {
        GridLayoutManager mManager = new GridLayoutManager(context, 3);
        addItemDecoration(new GridDivider(context));
        // the header row spans the full width
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Adapter position 0 is the header that HeadKeyBorderAdapter adds, so spanning 3
                // puts it alone on its row; key positions 1 to 12 then fill rows of 1 2 3, 4 5 6,
                // 7 8 9, and type 1 key, 0, back.
                if (i == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        // Resolves to RecyclerView's setLayoutManager(LayoutManager), not the private overload,
        // because the argument is a LayoutManager.
        setLayoutManager(mManager);
        getAdapter(context);
    }

    /**
     * Creates the adapter with this view as both the RecyclerView it scrolls and the listener for
     * its key taps.
     */
    private void getAdapter(Context context) {
        List<KeyNum> list = dataget();
        HeadKeyBorderAdapter adapter = new HeadKeyBorderAdapter(context, list, this);
        setAdapter(adapter);
        adapter.setOnKeyBoardClickListener(this);
        // Turned off so the keypad does not pass its scrolls to an enclosing scrolling parent.
        setNestedScrollingEnabled(false);

    }

    private List<KeyNum> dataget() {
        // Entry i gives the letters for key i in the list built below.
        String[] letter = {"", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "", "", ""};
        List<KeyNum> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            KeyNum key = new KeyNum();
            // Indices 9 and 11 become the type 1 and back keys and index 10 is the 0 key; any
            // other index i gets num i + 1, so index 4 is key 5 with letters MNO.
            if (i == 9) {
                key.setType(1);
            } else if (i == 11) {
                key.setType(2);
            } else if (i == 10) {
                key.setNum(0);
                key.setType(0);
            } else {
                key.setNum(i + 1);
                key.setType(0);
            }
            key.setLetters(letter[i]);
            list.add(key);
        }
        return list;
    }

    @Override
    public void onNumClick(int num) {

    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onLittle() {

    }


}
