/*
 * Implements MZBanner's holder contract: createView makes the ImageView and keeps it in a field,
 * which onBind later fills, so createView has to run first.
 */
package com.yj.lh.adapter.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yj.lh.R;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One banner page: the image at the page's URL, cropped to fill.
 */
public class BannerImageHolder implements MZViewHolder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        // The placeholder shows until the URL's image arrives.
        Glide.with(context).load(data).placeholder(R.drawable.global_img_default).into(imageView);
    }
}
