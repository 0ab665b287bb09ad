/*
 * Formats a timestamp given in seconds with the device's default time zone and locale, turning 0
 * into an empty string.
 */
package com.seltalix.android.ui.im.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time of a conversation's last message for the list: HH:mm today, MM-dd this year, else yy-MM-dd.
 */
public class TimeUtil {
    public static String toTime(long timeStamp) {
        if (timeStamp == 0) return "";
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        // Seconds become milliseconds here; year is checked before day, so a stamp on the same
        // day-of-year in another year still gets yy-MM-dd.
        time.setTimeInMillis(timeStamp * 1000);
        String pattern;
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            pattern = "yy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp * 1000));
    }
}
