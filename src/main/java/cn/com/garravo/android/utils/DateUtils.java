package cn.com.garravo.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与天数计算。后台日期为毫秒时间戳，读成 Date 或 Long。
 */
public class DateUtils {

    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    /**
     * Formats with a SimpleDateFormat pattern in the device time zone, e.g. "yyyy-MM-dd" or
     * "MM月dd日". A null date gives "".
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Epoch milliseconds; null gives "".
     */
    public static String format(Long millis, String pattern) {
        return millis == null ? "" : format(new Date(millis.longValue()), pattern);
    }

    /**
     * Today as a yyyyMMdd number, e.g. 20240315, so two calls on the same day compare equal.
     */
    public static int getToday() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.DAY_OF_WEEK: 1 is Sunday, 2 Monday … 7 Saturday. A null date gives 0.
     */
    public static int getWeekday(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Whole calendar days from today to the date's day: tomorrow gives 1, today 0, a past date a
     * negative count. A null date gives 0.
     */
    public static int daysFromNow(Date date) {
        if (date == null) {
            return 0;
        }
        long today = startOfDay(new Date()).getTimeInMillis();
        long target = startOfDay(date).getTimeInMillis();
        // 四舍五入消除夏令时造成的一小时偏差
        return (int) Math.round((target - today) / (double) MILLIS_PER_DAY);
    }

    /**
     * Remaining time of a countdown in whole seconds: "1小时05分09秒", "5分09秒" or "9秒".
     * Anything below zero shows as "0秒".
     */
    public static String formatCountdown(long millis) {
        long totalSeconds = Math.max(0L, millis / 1000);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
            sb.append(String.format(Locale.CHINA, "%02d", minutes)).append("分");
            sb.append(String.format(Locale.CHINA, "%02d", seconds)).append("秒");
        } else if (minutes > 0) {
            sb.append(minutes).append("分");
            sb.append(String.format(Locale.CHINA, "%02d", seconds)).append("秒");
        } else {
            sb.append(seconds).append("秒");
        }
        return sb.toString();
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
