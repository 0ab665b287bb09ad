/*
 * Formats epoch millis into the app's date and time strings and parses such strings back, all with
 * Locale.CHINA and the device time zone. Every format and parse builds a new SimpleDateFormat, so
 * no formatter is shared between threads. parse returns null on bad or null input, and the public
 * callers turn that into 0, the input unchanged, or an age of 0. Several methods give the same
 * result under different names.
 */
package com.seltalix.android.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date helpers; the UI's date form is "yyyy-MM-dd", the picker's "yyyy-MM-dd HH:mm". */
public class TimeUtils {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] ASTRO = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * First day of each month's second sign, January first: before that day the date belongs to
     * ASTRO[m - 1], from it on to ASTRO[m]; ASTRO has 13 entries so late December can reach the
     * repeated first sign.
     */
    private static final int[] ASTRO_EDGE = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String getToDay() {
        return getDate(System.currentTimeMillis());
    }

    public static String getDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String getDates(long millis) {
        return getDate(millis);
    }

    public static String getDateMillis(long millis) {
        return getDate(millis);
    }

    public static String getDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String getYearMoth(long millis) {
        return format("yyyy-MM", millis);
    }

    public static String toTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** Refresh label, e.g. "12-14 08:05". */
    public static String formatTimeShort(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /** "yyyy-MM-dd" to a date; null when it does not parse. */
    public static Date formatTimeShort(String date) {
        return parse("yyyy-MM-dd", date);
    }

    public static Date getDateByString(String date) {
        return parse("yyyy-MM-dd", date);
    }

    /** "yyyy-MM-dd HH:mm:ss" to epoch millis; 0 when it does not parse. */
    public static long dateToStamp(String time) {
        Date d = parse("yyyy-MM-dd HH:mm:ss", time);
        return d == null ? 0 : d.getTime();
    }

    public static long getSecondTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getSecondTimestampTwo() {
        return getSecondTimestamp();
    }

    /** "yyyyMMdd" (as read off an ID card) to "yyyy-MM-dd". */
    public static String date(String yyyyMMdd) {
        Date d = parse("yyyyMMdd", yyyyMMdd);
        // Unparsable text is returned as it came.
        return d == null ? yyyyMMdd : getDate(d.getTime());
    }

    /** Any "yyyy-M-d" form to "yyyy-MM-dd". */
    public static String getDateString(String date) {
        Date d = parse("yyyy-M-d", date);
        // The single-letter pattern also reads two-digit parts, so a one-digit month or day gains
        // a leading zero and an already padded one stays as is.
        return d == null ? date : getDate(d.getTime());
    }

    public static String getYearMonthDay(String date) {
        Date d = parse("yyyy-M-d", date);
        return d == null ? date : format("yyyy年MM月dd日", d.getTime());
    }

    public static String getSimpleTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** Day count and clock of a remaining time in millis, e.g. "1天 01:02:05". */
    public static String getSimpleTime2(long millis) {
        long s = millis / 1000;
        // Tracing 90125000 ms: 90125 s / 86400 is 1 day, 90125 / 3600 % 24 is 1 h, 1502 % 60 is 2
        // min, and 5 s remain.
        return String.format(Locale.CHINA, "%d天 %02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
    }

    /** Play position in millis as "mm:ss". */
    public static String millisToStr1(long millis) {
        long s = millis / 1000;
        // Minutes are not wrapped at 60, so 3725000 ms shows as "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /** Epoch millis given as text to "yyyy-MM-dd". */
    public static String millisToStr(String millis) {
        // Non-numeric text throws NumberFormatException.
        return getDate(Long.parseLong(millis));
    }

    public static String getYearFromStr(String date) {
        // This and the next two index straight into the split parts, so text without enough dashes
        // throws ArrayIndexOutOfBoundsException.
        return date.split("-")[0];
    }

    public static String getMonthFromStr(String date) {
        return date.split("-")[1];
    }

    public static String getDayFromStr(String date) {
        // The second split drops a time part, so a "yyyy-MM-dd HH:mm" text also works.
        return date.split("-")[2].split(" ")[0];
    }

    public static String getAstro(String month, String day) {
        int m = Integer.parseInt(month), d = Integer.parseInt(day);
        // E.g. month "3", day "20": ASTRO_EDGE[2] is 21 and 20 < 21, so ASTRO[2]; day "21" gives
        // ASTRO[3].
        return ASTRO[d < ASTRO_EDGE[m - 1] ? m - 1 : m];
    }

    public static String getWeek(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so minus one indexes WEEK starting at Sunday.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Message time: the clock for today, else the date. */
    public static String getChatTimeStr(long timestampSeconds) {
        // Input is in seconds, hence the factor of 1000.
        long millis = timestampSeconds * 1000;
        // Comparing the formatted day strings makes "today" mean the same local calendar day.
        return getDate(millis).equals(getToDay()) ? format("HH:mm", millis) : format("yyyy-MM-dd HH:mm", millis);
    }

    public static int getCurrentAgeByBirthdate(long birthMillis) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's day of year has not reached the birth one, that
        // is, while the birthday is still ahead.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // A birth time in the future gives 0 rather than a negative age.
        return Math.max(age, 0);
    }

    public static int getCurrentAgeByBirthdate(String date) {
        Date d = parse("yyyy-MM-dd", date);
        // Unparsable or null text gives 0.
        return d == null ? 0 : getCurrentAgeByBirthdate(d.getTime());
    }

    /** Age from a birthday given as epoch millis text. */
    public static int getAgeByBirthday(String birthday) {
        try {
            return getCurrentAgeByBirthdate(Long.parseLong(birthday));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
