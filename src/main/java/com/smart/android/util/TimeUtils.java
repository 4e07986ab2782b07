/*
 * Formats and parses day strings with a fresh SimpleDateFormat on every call, because that class
 * is not thread-safe. parseDate turns a day into its first or last millisecond.
 */
package com.smart.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as yyyy-MM-dd in the device's time zone.
 */
public class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd";

    public static String formatDate(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The millis of a yyyy-MM-dd date: its first moment when start is true, else its last one;
     * 0 when the text is no such date.
     */
    public static long parseDate(boolean start, String date) {
        try {
            long day = new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(date).getTime();
            // The end is the day's start plus 86,399,999 ms (24 × 60 × 60 × 1000 − 1), the last
            // millisecond before the next midnight.
            return start ? day : day + 24L * 60 * 60 * 1000 - 1;
        } catch (ParseException e) {
            return 0;
        }
    }
}
