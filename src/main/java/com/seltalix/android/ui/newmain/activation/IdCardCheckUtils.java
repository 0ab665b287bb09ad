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
        int leh = IDNO.length();
        int se = 0;
        if (leh == 18) {
            int sYear = Integer.parseInt(IDNO.substring(6, 10));
            SimpleDateFormat df = new SimpleDateFormat("yyyy");
            String year = df.format(new Date());
            int u = Integer.parseInt(year);
            se = u - sYear;
        } else {
            String dates = IDNO.substring(6, 8);
            int u = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
            se = u - (1900 + Integer.parseInt(dates));
        }
        return se;
    }
}
