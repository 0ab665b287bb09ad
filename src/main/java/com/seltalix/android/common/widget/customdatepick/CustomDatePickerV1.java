/*
 * Shows the same dialog as CustomDatePicker. The two-argument show drops the mode and calls the
 * one-argument show on the given time.
 */
package com.seltalix.android.common.widget.customdatepick;

import android.content.Context;

/** CustomDatePicker opened from a date and a (unused) mode. */
public class CustomDatePickerV1 extends CustomDatePicker {
    public CustomDatePickerV1(Context context, ResultHandler handler, String startDate, String endDate) {
        super(context, handler, startDate, endDate);
    }

    public void show(String time, int mode) {
        show(time);
    }
}
