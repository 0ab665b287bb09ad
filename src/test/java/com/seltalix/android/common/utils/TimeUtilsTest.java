/*
 * Plain JUnit checks of TimeUtils' date helpers, run without Robolectric. They cover format
 * conversions, the star-sign edge days, and age calculation from birthdates built relative to
 * today so the checks hold on any day.
 */
package com.seltalix.android.common.utils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class TimeUtilsTest {

    /** ID-card dates and picker dates come out as "yyyy-MM-dd"; text that is no date passes through. */
    @Test
    public void datesAreNormalised() {
        // Eight digits are split into year, month and day and joined with dashes.
        assertEquals("2030-12-31", TimeUtils.date("20301231"));
        assertEquals("error", TimeUtils.date("error"));
        assertEquals("2024-03-05", TimeUtils.getDateString("2024-03-5"));
        assertEquals("2024年03月05日", TimeUtils.getYearMonthDay("2024-3-5"));
        // A date with no time part gives 0, so dateToStamp needs the full date-and-time text.
        assertEquals(0, TimeUtils.dateToStamp("2024-03-05"));
        // Round trip: the stamp converts back at minute precision, dropping the seconds.
        assertEquals("2024-03-05 08:30", TimeUtils.getDateTime(TimeUtils.dateToStamp("2024-03-05 08:30:00")));
    }

    /** The star sign changes on its first day: 19 Jan is still Capricorn, 20 Jan Aquarius, 22 Dec Capricorn again. */
    @Test
    public void astroChangesOnEdgeDays() {
        assertEquals("摩羯座", TimeUtils.getAstro("01", "19"));
        assertEquals("水瓶座", TimeUtils.getAstro("01", "20"));
        assertEquals("射手座", TimeUtils.getAstro("12", "21"));
        assertEquals("摩羯座", TimeUtils.getAstro("12", "22"));
    }

    /** Age counts a year only once the birthday has passed this year. */
    @Test
    public void ageCountsPassedBirthdaysOnly() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Yesterday's month and day give a birthday already passed; if yesterday fell in last
        // year, one more year is subtracted, e.g. on 2025-01-01 the birthdate is 1994-12-31, age
        // 30.
        c.add(Calendar.DAY_OF_YEAR, -1);
        String passed = (c.get(Calendar.YEAR) == year ? year - 30 : year - 31) + String.format("-%02d-%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        c.add(Calendar.DAY_OF_YEAR, 2);
        // Tomorrow gives a birthday still to come; if tomorrow is next year, e.g. on 2025-12-31,
        // the birthdate is 1996-01-01, age 29.
        String coming = (c.get(Calendar.YEAR) == year ? year - 30 : year - 29) + String.format("-%02d-%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(30, TimeUtils.getCurrentAgeByBirthdate(passed));
        assertEquals(29, TimeUtils.getCurrentAgeByBirthdate(coming));
    }
}
