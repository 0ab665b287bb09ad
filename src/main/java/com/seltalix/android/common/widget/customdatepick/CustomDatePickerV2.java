/*
 * Chains two dialogs through an internal handler. The first confirmed time is kept in first, and a
 * second dialog opens on it. The second confirmation passes both times to the caller's handler and
 * clears first for the next round.
 */
package com.seltalix.android.common.widget.customdatepick;

import android.content.Context;

/** Picks a period: the start date, then the end date; both go to the handler. */
public class CustomDatePickerV2 extends CustomDatePicker {
    private String first;

    public interface ResultHandler {
        void handle(String start, String end);
    }

    public CustomDatePickerV2(Context context, final ResultHandler handler, String startDate, String endDate) {
        // The handler is null here because the wrapping handler is an inner class of this object,
        // which cannot be created before super returns.
        super(context, null, startDate, endDate);
        setHandler(new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (first == null) {
                    first = time;
                    show(time);
                } else {
                    handler.handle(first, time);
                    first = null;
                }
            }
        });
    }
}
