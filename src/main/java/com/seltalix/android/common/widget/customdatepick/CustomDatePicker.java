/*
 * On each show call, builds an alert dialog holding a system DatePicker and, when specificTime is
 * set, a 24-hour TimePicker. Both open on the given time, or on now. The date picker is bounded by
 * the start and end parsed in the constructor. Confirming formats the picked moment with FORMAT
 * and passes it to the handler; cancelling calls nothing.
 */
package com.seltalix.android.common.widget.customdatepick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date (and optionally time) picker dialog between a start and an end; hands back "yyyy-MM-dd HH:mm". */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    protected final Context context;
    private ResultHandler handler;
    /**
     * Each is null when its text was null or could not be parsed; the picker then has no such
     * bound.
     */
    private final Date start, end;
    private boolean specificTime = true;
    private String title = "";

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        start = parse(startDate);
        end = parse(endDate);
    }

    /**
     * The single-letter month and day fields read both padded and unpadded text. Null text and
     * text that fails to parse both come back as null instead of an exception.
     */
    private static Date parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-M-d HH:mm", Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    protected void setHandler(ResultHandler handler) {
        this.handler = handler;
    }

    /** The wheels of the original turn round; the system picker has no such mode. */
    public void setIsLoop(boolean loop) {
    }

    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    public void setTopTile(String title) {
        this.title = title;
    }

    public void showHM(String time) {
        show(time);
    }

    /** Opens the dialog on the given "yyyy-MM-dd[ HH:mm]" time. */
    public void show(String time) {
        final Calendar c = Calendar.getInstance();
        // A date-only text of ten characters or fewer gets " 00:00" added so it matches the parse
        // pattern. Text that still fails leaves the calendar at the current time.
        Date d = parse(time != null && time.length() <= 10 ? time + " 00:00" : time);
        if (d != null) c.setTime(d);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        if (start != null) datePicker.setMinDate(start.getTime());
        if (end != null && (start == null || end.after(start))) datePicker.setMaxDate(end.getTime()); // an end before the start bounds nothing
        root.addView(datePicker);
        // The time picker is built even when it is not shown; its values are only read when
        // specificTime is true.
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(c.get(Calendar.MINUTE));
        if (specificTime) root.addView(timePicker);
        new AlertDialog.Builder(context).setTitle(title).setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reuses the calendar captured above, whose seconds and milliseconds stay
                        // as they were; FORMAT drops them. Without specificTime the result is
                        // midnight of the chosen day.
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                specificTime ? timePicker.getHour() : 0, specificTime ? timePicker.getMinute() : 0);
                        // handler must not be null by the time OK is pressed. CustomDatePickerV2
                        // sets it in its constructor.
                        handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime()));
                    }
                }).show();
    }
}
