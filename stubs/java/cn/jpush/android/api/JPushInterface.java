// Plain stand-in for JPush's cn.jpush.android.api.JPushInterface (the push service is not rebuilt): no-ops.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
    }
}
