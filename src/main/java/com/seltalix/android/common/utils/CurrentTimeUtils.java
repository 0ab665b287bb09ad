/*
 * Produces time strings: the current moment in a given pattern, the date shifted by a number of
 * days, or a timestamp string parsed and then reformatted. Each call builds a fresh
 * SimpleDateFormat, so no formatter object is shared between calls or threads.
 */
package com.seltalix.android.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CurrentTimeUtils {

    /**
     * Pattern table indexed by getSplitTime's uflag, valid for 0 to 4. Any other index throws
     * ArrayIndexOutOfBoundsException, which that method catches before returning null.
     */
    private static String[] splitDate;
    static{
        splitDate = new String[]{"","","","",""};
    }

    public CurrentTimeUtils() {
    }

    /**
     * The pattern uses the device's default locale, so names of months and days follow it; the
     * time comes from new Date() at the moment of the call.
     */
    private static String getCurrentTime(String formatDate){


        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(formatDate, Locale.getDefault());
        String currTime = sdf.format(date);

        return currTime;
    }

    public static String getTypeTime(){
         return getCurrentTime("");
    }

    public static String getCurrentTime() {

        return  getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * GregorianCalendar.add carries across month and year ends: adding 1 on the last day of a
     * month gives the first day of the next month, and -1 gives yesterday.
     */
    public static String getCurrentDate (int nowDate){   //以当前日期为起点，负数为向前，正数为向后
        Date date = new Date();
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(date);
        gCal.add(GregorianCalendar.DATE,nowDate);        //向前或向后移动相应的天数
        Date dt = gCal.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("");
        String str = sdf.format(dt);
        return str;
    }
    //拆分时间用
    public static String  getSplitTime(String time,int uflag){
            try{
                // The input must match yyyy-MM-dd HH:mm:ss. A parse failure or a bad uflag is
                // caught here, and the method then returns null, so callers must check for it.
                Date date = ConverToDate(time);
                GregorianCalendar gCal = new GregorianCalendar();
                gCal.setTime(date);
                SimpleDateFormat sdf = new SimpleDateFormat(splitDate[uflag]);
                String str = sdf.format(date);
                return str;
            }catch (Exception e){
                e.printStackTrace();
            }

        return null;
    }




    private static Date ConverToDate(String time)throws Exception{


        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parses in the default time zone; trailing text after a valid timestamp is ignored,
        // because parse(String) stops at the end of the pattern.
        Date date = df.parse(time);

        return date;
    }
}
