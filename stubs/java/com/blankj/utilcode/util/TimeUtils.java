// Stands in for AndroidUtilCode 1.x TimeUtils: the Chinese weekday name of a time in milliseconds.
package com.blankj.utilcode.util;

import java.util.Calendar;

public final class TimeUtils {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private TimeUtils() {
    }

    public static String getChineseWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
