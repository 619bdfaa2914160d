package com.yj.lh.ui.me;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
import com.jaiky.imagespickers.f;
import com.yj.lh.R;

/**
 * 图片加载器
 */
public class GlideImageLoader implements f{
    /**
     * Shows global_img_default while the image at path loads.
     */
    @Override
    public void a(Context context, String path, ImageView imageView) {
        e_2.b(context).a(path).b(R.drawable.global_img_default).a().a(imageView);
    }
}
