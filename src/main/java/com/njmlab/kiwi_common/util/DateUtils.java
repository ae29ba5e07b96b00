package com.njmlab.kiwi_common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. Records are stored as "yyyy-MM-dd HH:mm:ss". The parsers return
 * null for null or text that does not match, and formatting null gives "".
 */
public class DateUtils {
    private static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    private static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    private static final String MM_DD_HH_MM = "MM-dd HH:mm";

    public static String dateTimeStr(Date date) {
        return format(date, YYYY_MM_DD_HH_MM_SS);
    }

    public static String dateYyyyMmDdHhMmSs(Date date) {
        return format(date, YYYY_MM_DD_HH_MM_SS);
    }

    public static String dateTodfMMddHHMM(Date date) {
        return format(date, MM_DD_HH_MM);
    }

    public static Date sToDateBydfyyyyMMddHHMMSS(String text) {
        return parse(text, YYYY_MM_DD_HH_MM_SS);
    }

    public static Date sToDateBydfyyyyMMddHHMM(String text) {
        return parse(text, YYYY_MM_DD_HH_MM);
    }

    /**
     * Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" text, or null when it does not parse.
     */
    public static Long dateToTimestampByyyyyMMddHHMMSS(String text) {
        Date date = parse(text, YYYY_MM_DD_HH_MM_SS);
        return date == null ? null : date.getTime();
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
