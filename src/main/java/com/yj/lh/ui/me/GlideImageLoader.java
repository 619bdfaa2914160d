/*
 * Implements the image picker's ImageLoader with Glide: each path is loaded into the given view,
 * showing the default placeholder until it arrives and center-cropping the result.
 */
package com.yj.lh.ui.me;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaiky.imagespickers.ImageLoader;
import com.yj.lh.R;

/**
 * 图片加载器
 */
public class GlideImageLoader implements ImageLoader{
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.drawable.global_img_default).centerCrop().into(imageView);
    }
}
