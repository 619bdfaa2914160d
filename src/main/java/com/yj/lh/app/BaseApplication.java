package com.yj.lh.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;
import com.yj.lh.bean.me.UserInfo;
import com.yj.lh.ui.MainActivity;

import cn.jpush.android.api.JPushInterface;

import org.litepal.LitePal;

/**
 * Sets up the libraries before any screen loads (MainActivity reads the LitePal tables in its static
 * initializer) and holds the signed-in user.
 */
public class BaseApplication extends Application {
    /**
     * The signed-in user, or null when logged out. Restored from SP by MainActivity.
     */
    public static UserInfo userInfo;
    /**
     * A static reference to an activity. It is only valid between the MainActivity set and clear
     * calls.
     */
    private static MainActivity mainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first: getVersionName reads the context through Utils.getApp().
        Utils.init(this);
        LitePal.initialize(this);
        JPushInterface.init(this);
    }

    /**
     * Never null: creates an empty user the first time, for callers that fill it in at login.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            // After logout sets userInfo to null, the next call creates a new empty user.
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * The app's versionName from the package manager, "" if it cannot be read.
     */
    public static String getVersionName() {
        Context context = Utils.getApp();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * MainActivity registers itself when created and clears it (null) when destroyed.
     */
    public static void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }
}
