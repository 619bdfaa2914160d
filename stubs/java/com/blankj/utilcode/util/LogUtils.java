// Stands in for AndroidUtilCode 1.x LogUtils: d/i/e of any values to android.util.Log, tagged with the caller's class.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    /**
     * Values go to Log as they are, without the border, thread and caller head lines the library
     * prints by default.
     */
    public static void d(Object... contents) {
        Log.d(tag(), message(contents));
    }

    public static void i(Object... contents) {
        Log.i(tag(), message(contents));
    }

    public static void e(Object... contents) {
        Log.e(tag(), message(contents));
    }

    private static String tag() {
        // [0] tag(), [1] d/i/e, [2] the caller
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String name = caller.getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }

    private static String message(Object... contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object content = contents[i];
            sb.append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content) : String.valueOf(content));
        }
        return sb.toString();
    }
}
