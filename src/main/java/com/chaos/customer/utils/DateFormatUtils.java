/*
 * Converts between timestamp strings and display text. Most formatters take seconds since the
 * epoch as a decimal string, multiply by 1000, and format in the device's default time zone with
 * Locale.US; they return an empty string for empty input. formatWithPattern takes milliseconds
 * instead, and formatAmPmTime works on an HH:mm clock string without any Date. Non-numeric input
 * makes Long.valueOf throw NumberFormatException.
 */
package com.chaos.customer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    public static String formatDateTimeMillis(String time) {
        if (!ValidateUtils.isNotEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS", Locale.US);
        // Multiplying the seconds by 1000 gives the millisecond value Date expects, so "1" becomes
        // 1000 ms past the epoch.
        long l = Long.valueOf(time);
        return format.format(new Date(l * 1000));
    }

    public static String formatMonthYear(String time) {
        if (!ValidateUtils.isNotEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/yyyy", Locale.US);
        long l = Long.valueOf(time);
        return format.format(new Date(l * 1000));
    }

    public static String formatAmPmTime(String time) {
        if (!ValidateUtils.isNotEmpty(time)) {
            return "";
        }
        // The hour is the text before the first colon. Morning and noon times keep the original
        // string, so "09:15" gives "09:15AM" and "12:00" gives "12:00PM".
        String[] times = time.split(":");
        String value = "";
        if (Integer.parseInt(times[0]) < 12) {
            value = time + "AM";
        } else if (Integer.parseInt(times[0]) == 12) {
            value = time + "PM";
        } else if (Integer.parseInt(times[0]) - 12 < 10) {
            value = "0" + (Integer.parseInt(times[0]) - 12) + ":" + times[1] + "PM";
        } else {
            value = (Integer.parseInt(times[0]) - 12) + ":" + times[1] + "PM";
        }
        return value;
    }

    public static String formatDateTimeDash(String time) {
        if (!ValidateUtils.isNotEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long l = Long.valueOf(time);
        return format.format(new Date(l * 1000));
    }

    public static String formatDateSlash(String time) {
        if (!ValidateUtils.isNotEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        long l = Long.valueOf(time);
        return format.format(new Date(l * 1000));
    }

    public static String formatDateMinute(String time) {
        if (!ValidateUtils.isNotEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
        long l = Long.valueOf(time);
        return format.format(new Date(l * 1000));
    }

    public static String formatDayMinute(String time) {
        if (!ValidateUtils.isNotEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM HH:mm", Locale.US);
        long l = Long.valueOf(time);
        return format.format(new Date(l * 1000));
    }

    /**
     * There is no empty-input guard here, so an empty or null string goes straight to
     * Long.valueOf, which throws NumberFormatException.
     */
    public static String formatCompactDateTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        long l = Long.valueOf(time);
        return format.format(new Date(l * 1000));
    }

    public static String formatDateTimeWithSeconds(String time) {
        if (!ValidateUtils.isNotEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss", Locale.US);
        long l = Long.valueOf(time);
        return format.format(new Date(l * 1000));
    }

    public static String formatTime(String time) {
        if (!ValidateUtils.isNotEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        long l = Long.valueOf(time);
        return format.format(new Date(l * 1000));
    }

    public static String formatYearMonth(String time) {
        if (!ValidateUtils.isNotEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM", Locale.US);
        long l = Long.valueOf(time);
        return format.format(new Date(l * 1000));
    }


    /**
     * Parses text with the given pattern and returns epoch milliseconds. Empty input and
     * unparseable text both return 0; unparseable text also prints the stack trace first.
     */
    public static long parseWithPattern(String time, String pattern) {
        if (!ValidateUtils.isNotEmpty(time)) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Takes epoch milliseconds, not seconds, and formats with the device default locale rather
     * than Locale.US. Null or empty input returns an empty string.
     */
    public static String formatWithPattern(String time, String pattern) {
        if (time == null || time.equals("")) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Long timestamp = new Long(time);
        String d = simpleDateFormat.format(new Date(timestamp));
        return d;
    }

    /**
     * 判断是否为当天的时刻
     *
     * @param time 时间戳（秒）
     * @return true-是，false-不是
     */
    public static boolean isToday(long time) {
        // Builds today's bounds in seconds: midnight at the start of today, then HOUR_OF_DAY 24,
        // which the lenient Calendar rolls over to the next midnight.
        Calendar yesterday = Calendar.getInstance();
        yesterday.set(Calendar.MILLISECOND, 0);
        yesterday.set(Calendar.SECOND, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        long fromTime = yesterday.getTimeInMillis() / 1000;
        yesterday.set(Calendar.HOUR_OF_DAY, 24);
        long toTime = yesterday.getTimeInMillis() / 1000;
        // Both bounds are exclusive, so a time exactly at the start of today returns false.
        return fromTime < time && time < toTime;
    }
}
