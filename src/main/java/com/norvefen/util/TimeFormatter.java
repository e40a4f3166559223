/*
 * Formats epoch milliseconds in the default time zone. format and getCurrentTime both go through
 * formatTime, which builds a new SimpleDateFormat on every call because that class is not
 * thread-safe.
 */
package com.norvefen.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond times as "yyyy-MM-dd HH:mm".
 */
public class TimeFormatter {

    public static String format(long millis) {
        return formatTime(millis);
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    //当前时间，前10位为yyyy-MM-dd
    public static String getCurrentTime() {
        return formatTime(System.currentTimeMillis());
    }
}
