// Stands in for Android-ImagesPickers' com.jaiky.imagespickers.ImageLoader: the app's way of showing an
// image file in an ImageView.
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
