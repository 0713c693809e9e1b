package com.dalnetix.xyrmembers.net.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Day format, used for birthdays and service days.
     */
    public static final String pattern = "yyyy-MM-dd";

    private static final String patternTime = "yyyy-MM-dd HH:mm:ss";

    /**
     * Reformats a server date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") in the given pattern. Null
     * or unparseable text, such as "null", gives "".
     */
    public static String getString3Date(String date, String pattern) {
        if (date != null) {
            for (String from : new String[]{patternTime, DateUtils.pattern}) {
                try {
                    Date d = new SimpleDateFormat(from, Locale.getDefault()).parse(date);
                    return new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
                } catch (ParseException ignored) {
                }
            }
        }
        return "";
    }

    /**
     * Today, as "yyyy-MM-dd".
     */
    public static String getStringDateShort() {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringDateTime() {
        return new SimpleDateFormat(patternTime, Locale.getDefault()).format(new Date());
    }
}
