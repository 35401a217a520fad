/*
 * Small null-safe checks. isNotEmpty is the exact negation of isEmpty, so only null and "" count
 * as empty; a blank " " does not.
 */
package com.join.mgps.Util;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
