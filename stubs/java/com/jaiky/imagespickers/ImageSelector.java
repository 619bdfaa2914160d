// Stands in for Android-ImagesPickers' com.jaiky.imagespickers.ImageSelector: opens the picker screen.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    /**
     * Starts ImageSelectorActivity for result with config's request code. The result Intent holds
     * the chosen file paths under ImageSelectorActivity.EXTRA_RESULT.
     */
    public static void open(Activity activity, ImageConfig config) {
        ImageSelectorActivity.config = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), config.getRequestCode());
    }
}
