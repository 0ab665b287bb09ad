/*
 * Treats a null list the same as an empty one.
 */
package com.lantanex.util;

import java.util.List;

public class ListUtils2 {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
