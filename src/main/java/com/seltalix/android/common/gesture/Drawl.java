/*
 * Turns touches on a 3x3 grid into a digit string, then either checks that string against the
 * saved one or saves it. onTouchEvent builds the ordered path of hit points, and onDraw paints it.
 * On finger-up, finishGesture turns the path into the string and reports the outcome through
 * GestureCallBack. The path, the failure count and the first entry of a new gesture live across
 * touch events, so one instance has to handle a whole check or set session.
 */
package com.seltalix.android.common.gesture;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture pad. A gesture is the string of the touched point numbers (0-8). The mode comes
 * from the account's "zhaohui" flag: "1" and "2" check the gesture against the saved one (prefs
 * "GUE_PWD", key "GUE_PWD"); any other value sets a new gesture, entered twice.
 */
public class Drawl extends View {
    /**
     * Shorter paths are rejected with code 100 before any check or save.
     */
    static final int MIN_POINTS = 4;
    /**
     * failures never exceeds this, so from the fifth miss on checkedFail reports 0 every time.
     */
    static final int MAX_TRIES = 5;

    public interface GestureCallBack {
        void checkedSuccess();

        /** errorNum: 100 when too few points, else the attempts left (or, when setting, 0). */
        void checkedFail(int errorNum);

        void checedSecondSuccess();
    }

    private final GestureCallBack callBack;
    private final SharedPreferences store;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Point numbers in touch order, without repeats; cleared on each new touch and after
     * finger-up.
     */
    private final List<Integer> path = new ArrayList<>();
    private float lastX, lastY;
    /**
     * The first of the two entries while setting a gesture; null means the next gesture is the
     * first entry.
     */
    private String firstEntry;
    private int failures;

    public Drawl(Context context, GestureCallBack callBack) {
        super(context);
        this.callBack = callBack;
        store = context.getSharedPreferences("GUE_PWD", Context.MODE_PRIVATE);
        pointPaint.setColor(Color.GRAY);
        linePaint.setColor(0xFF3F8CFF);
        linePaint.setStrokeWidth(8);
    }

    /**
     * One grid cell is a third of the shorter side, so the grid stays square in a non-square view.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /** The point under (x, y), or -1. */
    private int pointAt(float x, float y) {
        float c = cell();
        int col = (int) (x / c), row = (int) (y / c);
        // The sign checks are needed because casting to int truncates toward zero: x = -0.5 gives
        // column 0.
        if (col > 2 || row > 2 || x < 0 || y < 0) return -1;
        float dx = x - (col + 0.5f) * c, dy = y - (row + 0.5f) * c;
        // A touch hits only within a third of a cell from a point's centre, twice the drawn radius
        // c/6. With a 300 px cell, a touch 90 px from a centre counts and one 110 px away does
        // not.
        return dx * dx + dy * dy <= c * c / 9 ? row * 3 + col : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break here: a down event clears the path, then falls through so its own
                // position is hit-tested like a move.
                path.clear();
            case MotionEvent.ACTION_MOVE:
                int p = pointAt(event.getX(), event.getY());
                if (p >= 0 && !path.contains(p)) path.add(p);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The path is cleared after finishing, so the invalidate below erases the drawn
                // lines.
                finishGesture();
                path.clear();
                break;
            default:
                // Cancel and any other action drop the gesture without any callback.
                path.clear();
        }
        invalidate();
        return true;
    }

    private void finishGesture() {
        // A touch that crossed no point does nothing.
        if (path.isEmpty()) return;
        if (path.size() < MIN_POINTS) {
            callBack.checkedFail(100);
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Path 0, 1, 2, 5 gives "0125".
        for (int p : path) sb.append(p);
        String gesture = sb.toString();
        // The mode is read per account, keyed by the phone number followed by "zhaohui".
        String mode = (String) SPUtils.getFromApp(SPDBService.getMoblie(getContext()) + "zhaohui", "");
        if ("1".equals(mode) || "2".equals(mode)) {
            if (gesture.equals(store.getString("GUE_PWD", ""))) {
                failures = 0;
                callBack.checkedSuccess();
            } else {
                // failures goes back to 0 only on a successful check.
                failures = Math.min(failures + 1, MAX_TRIES);
                callBack.checkedFail(MAX_TRIES - failures);
            }
        } else if (firstEntry == null) {
            firstEntry = gesture;
        } else if (firstEntry.equals(gesture)) {
            firstEntry = null;
            // commit writes synchronously, so the gesture is stored before the callbacks run.
            store.edit().putString("GUE_PWD", gesture).commit();
            callBack.checedSecondSuccess();
            // A successful set fires both callbacks, checedSecondSuccess first.
            callBack.checkedSuccess();
        } else {
            firstEntry = null;
            // A mismatch discards the first entry, so both entries have to be drawn again.
            callBack.checkedFail(0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = cell();
        for (int i = 0; i < 9; i++) {
            // Touched points take the line colour; the rest are grey.
            pointPaint.setColor(path.contains(i) ? linePaint.getColor() : Color.GRAY);
            canvas.drawCircle((i % 3 + 0.5f) * c, (i / 3 + 0.5f) * c, c / 6, pointPaint);
        }
        for (int i = 0; i < path.size(); i++) {
            int a = path.get(i);
            float ax = (a % 3 + 0.5f) * c, ay = (a / 3 + 0.5f) * c;
            if (i + 1 < path.size()) {
                int b = path.get(i + 1);
                canvas.drawLine(ax, ay, (b % 3 + 0.5f) * c, (b / 3 + 0.5f) * c, linePaint);
            } else {
                // The last segment follows the finger to the latest touch position.
                canvas.drawLine(ax, ay, lastX, lastY, linePaint);
            }
        }
    }
}
