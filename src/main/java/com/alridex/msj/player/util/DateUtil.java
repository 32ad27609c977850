/*
 * Formats dates and durations for display: dates as yyyy-MM-dd, clocks from seconds or
 * milliseconds, and relative labels for timestamps written as yyyy-MM-dd HH:mm:ss. Both
 * SimpleDateFormat instances are shared statics used across all calls.
 */
package com.alridex.msj.player.util;

import com.blankj.utilcode.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static Date parseDateTime(String dateStr) {
        Date date = null;
        // Unparseable text is logged and yields null, which formatRelativeTime turns into
        // "Unknown".
        try {
            date = DATE_TIME_FORMAT.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDate(Date date) {
        return DATE_FORMAT.format(date);
    }

    public static String formatDuration(String duration){
        if(StringUtils.isEmpty(duration)){
            return "";
        }

        // Input is whole seconds as text, and non-numeric text throws NumberFormatException. For
        // example, 7 gives 00:07 and 75 gives 01:15. Minutes are not capped, so 3700 gives 61:40.
        long seconds = Long.parseLong(duration);
        if(seconds < 60){
            if(seconds < 10){
                return "00:0" + seconds;
            }
            return "00:" + seconds;
        }else{
            long min = seconds / 60;
            String minStr = min < 10 ? "0" + min : "" + min;
            long second = seconds % 60;
            String secStr = second < 10 ? "0" + second : "" + second;
            return minStr + ":" + secStr;
        }
    }

    public static String formatDuration(long timeMillis) {
        return formatDuration(timeMillis, false);
    }

    public static String formatDuration(long timeMillis, boolean full) {
        // Milliseconds are truncated to whole seconds. For example, 3725000 is 3725 seconds, which
        // gives 01:02:05, while 125000 without full gives 02:05.
        int totalSeconds= (int)(timeMillis / 1000);

        int seconds = totalSeconds % 60;
        int minute = (totalSeconds / 60) % 60;
        int hour = totalSeconds / 3600;

        if (full || hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, seconds);
        }

        return String.format(Locale.getDefault(), "%02d:%02d", minute, seconds);
    }

    public static String formatRelativeTime(String dateStr) {
        Date date = parseDateTime(dateStr);
        if (date == null) {
            return "Unknown";
        }

        Calendar calendar = Calendar.getInstance();
        // On the same date: elapsed whole hours, or at least one minute when under an hour. So 30
        // seconds ago yields 1 with the minutes suffix, and 90 minutes ago yields 1 with the hours
        // suffix.
        if (DATE_FORMAT.format(calendar.getTime()).equals(DATE_FORMAT.format(date))) {
            int hourPoor = (int)((calendar.getTimeInMillis() - date.getTime()) / (1000 * 60 * 60));
            if (hourPoor == 0) {
                return Math.max(((calendar.getTimeInMillis() - date.getTime()) / (1000 * 60)), 1)+ "分钟前";
            }
            return hourPoor + "小时前";
        }
        // Adding the zone offset before dividing by a day's milliseconds turns each instant into a
        // local day number, so the difference counts calendar days. A difference of 1 or 2 gives
        // its fixed label, 3 to 5 a day count, and more than 5 the plain date. A negative
        // difference returns an empty string.
        long datePart = (date.getTime() + calendar.getTimeZone().getOffset(date.getTime())) / (1000 * 60 * 60 * 24);
        long currentTimePart = (calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis())) / (1000 * 60 * 60 * 24);
        int timeDiff = (int)(currentTimePart - datePart);
        if (timeDiff == 0) {
            int hourPoor = (int)((calendar.getTimeInMillis() - date.getTime()) / (1000 * 60 * 60));
            if (hourPoor == 0) {
                return Math.max(((calendar.getTimeInMillis() - date.getTime()) / (1000 * 60)), 1)+ "分钟前";
            }
            return hourPoor + "小时前";
        }
        if (timeDiff == 1) {
            return  "昨天";
        }
        if (timeDiff == 2) {
            return "前天";
        }
        if (timeDiff > 2 && timeDiff <=5 ) {
            return timeDiff + "天前";
        }
        if (timeDiff > 5) {
            return DATE_FORMAT.format(date);
        }
        return "";
    }
}
