/*
 * onDraw and onTouchEvent share selected and a row height of twice the text size: drawing places
 * rows that far apart around the centre, and touch turns drag distance into row steps. setData
 * copies the list and resets the choice to the first item.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Vertical picker: the chosen item in the middle with its neighbours; dragging moves the choice. */
public class PickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> data = new ArrayList<>();
    private onSelectListener listener;
    private int selected;
    private float downY;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
        selected = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = paint.getTextSize() * 2, mid = getHeight() / 2f;
        // The range is clamped to the list; an empty list gives max 0 and min -1, so nothing is
        // drawn.
        for (int i = Math.max(0, selected - 2); i <= Math.min(data.size() - 1, selected + 2); i++) {
            paint.setColor(i == selected ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(data.get(i), getWidth() / 2f, mid + (i - selected) * row + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !data.isEmpty()) {
            // Dragging up gives positive steps and a later item, and truncation drops partial
            // rows: with text size 36 the row is 72, so a 150 px drag gives 2 steps.
            int steps = (int) ((downY - event.getY()) / (paint.getTextSize() * 2));
            if (steps != 0) {
                selected = Math.max(0, Math.min(data.size() - 1, selected + steps));
                // Resetting the anchor drops the remainder, 6 px in that example; smaller moves
                // keep adding up until they make a full row.
                downY = event.getY();
                invalidate();
                // Fires for every non-zero step, even when clamping leaves the choice where it
                // was.
                if (listener != null) listener.onSelect(data.get(selected));
            }
        }
        // Returning true claims the gesture, so MOVE events keep arriving after DOWN.
        return true;
    }
}
