package com.seltalix.android.ui.newmain.activation;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>校验身份证号<p>
 */
public class IdCardCheckUtils {


    /**
     * Checks the format only: 15 digits, or 17 digits followed by a digit or X. No checksum or
     * date check is done. A null code throws.
     */
    public static boolean checkValiable(String code) {
        String regex = "^\\d{15}$|^\\d{17}[0-9Xx]$";
        boolean b = code.matches(regex);

        if (!b) {
            System.out.println("Format Error!");
            return false;
        }


        return true;
    }
    /**
     * <p>通过身份证号获取年龄<p>
     */
    public static int IdNOToAge(String IDNO){
        // 18-digit numbers give the current year minus the birth year at characters 6–9, ignoring
        // month and day. Other lengths read characters 6–7 as a birth year in the 1900s, for
        // example "80" gives the current year minus 1980.
        int length = IDNO.length();
        int age = 0;
        if (length == 18) {
            int sYear = Integer.parseInt(IDNO.substring(6, 10));
            SimpleDateFormat df = new SimpleDateFormat("yyyy");
            String year = df.format(new Date());
            int currentYear = Integer.parseInt(year);
            age = currentYear - sYear;
        } else {
            String dates = IDNO.substring(6, 8);
            int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
            age = currentYear - (1900 + Integer.parseInt(dates));
        }
        return age;
    }
}
