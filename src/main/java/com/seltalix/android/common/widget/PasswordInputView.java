/*
 * An EditText limited to six digits whose onDraw replaces the normal text drawing. It draws six
 * outlined boxes across the width and a filled dot in the box of each typed digit.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/** Six-digit password field drawn as six boxes with a dot for each digit typed. */
public class PasswordInputView extends EditText {
    private static final int LENGTH = 6;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.LTGRAY);
        border.setStrokeWidth(2);
        dot.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells split the width evenly: a width of 600 gives cells of 100, with box 1 spanning 101
        // to 199.
        float cell = getWidth() / (float) LENGTH;
        int h = getHeight();
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * cell + 1, 1, (i + 1) * cell - 1, h - 1, border);
        }
        // The number of dots follows the text length, at most six under the filter. The radius is
        // an eighth of the smaller of cell and height, so a 100 by 80 cell gives 10.
        for (int i = 0; i < getText().length(); i++) {
            canvas.drawCircle(i * cell + cell / 2, h / 2f, Math.min(cell, h) / 8, dot);
        }
    }
}
