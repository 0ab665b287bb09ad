/*
 * Treats a null string the same as one of length zero.
 */
package com.lantanex.util;

public class StringUtils2 {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
