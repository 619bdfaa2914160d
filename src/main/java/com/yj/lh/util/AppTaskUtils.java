/*
 * Reports whether the app's own process is in the foreground by scanning the process list the
 * ActivityManager returns.
 */
package com.yj.lh.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppTaskUtils {

    /**
     * True when this app's process is running in the foreground.
     */
    public static boolean isAppOnTop(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service and a null process list both count as not on top.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The first process whose name equals the package name decides. Any importance other
            // than foreground gives false, and so does finding no match.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
