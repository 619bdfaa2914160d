package com.yj.lh.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;

public class AppUpdater {

    /**
     * Compares dotted numeric versions part by part ("1.2" equals "1.2.0"): -1 when remote is
     * newer than local, 0 when equal, 1 when remote is older. A part that is not a number counts
     * as 0.
     */
    public static int compareVersion(String local, String remote) {
        // A null version counts as all zeros. For example compareVersion(null, "0.0") is 0 and
        // compareVersion(null, "1") is -1.
        String[] localParts = local == null ? new String[0] : local.split("\\.");
        String[] remoteParts = remote == null ? new String[0] : remote.split("\\.");
        // Missing trailing parts count as 0. "1.2" against "1.2.1" compares 0 with 1 and returns
        // -1.
        int length = Math.max(localParts.length, remoteParts.length);
        for (int i = 0; i < length; i++) {
            int l = i < localParts.length ? parsePart(localParts[i]) : 0;
            int r = i < remoteParts.length ? parsePart(remoteParts[i]) : 0;
            if (l != r) {
                // The first part that differs decides, compared as numbers. "1.10" against "1.9"
                // gives 10 > 9, so the result is 1, unlike a string comparison.
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            // Because of trim, " 2" parses as 2. Input such as "2b", or a part too large for an
            // int, counts as 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens the APK link with the system (browser / download manager), which downloads it.
     * requireUpdate ("1" = forced) changes nothing here: MainActivity keeps the update window
     * open itself.
     */
    public static void downloadApk(Activity activity, String url, String requireUpdate) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("无法打开下载链接");
        }
    }
}
