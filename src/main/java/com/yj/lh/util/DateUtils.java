package com.yj.lh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the lists and the detail page. Times are epoch milliseconds.
 */
public class DateUtils {
    /**
     * Indexed by DAY_OF_WEEK - 1, since Calendar numbers Sunday as 1.
     */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * style 3: "yyyy-MM-dd" (fed to getWeekday), 4: "yyyy-MM-dd HH:mm" (detail page),
     * 6: "MM月dd日" (flash section heading); anything else "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(long ms, int style) {
        String pattern;
        switch (style) {
            case 3:
                pattern = "yyyy-MM-dd";
                break;
            case 4:
                pattern = "yyyy-MM-dd HH:mm";
                break;
            case 6:
                pattern = "MM月dd日";
                break;
            default:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
        }
        // A new SimpleDateFormat is made each call because one instance must not be shared across
        // threads. The default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /**
     * "星期X" for a "yyyy-MM-dd" date, "" when it cannot be parsed.
     */
    public static String getWeekday(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 刚刚 under a minute (or in the future), then N分钟前, N小时前, N天前 up to a week, after that the
     * date as yyyy-MM-dd.
     */
    public static String formatRelativeTime(long ms) {
        // A future time gives a negative diff and shows "刚刚". Units are truncated: 119 minutes
        // shows "1小时前", and 6 days 23 hours shows "6天前". Exactly 7 days shows the date.
        long diff = System.currentTimeMillis() - ms;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return formatTime(ms, 3);
    }
}
