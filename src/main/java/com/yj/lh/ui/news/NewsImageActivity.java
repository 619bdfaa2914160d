/*
 * Shows one image in a zoomable `PhotoView`; Glide loads it from the `img` string Intent extra.
 */
package com.yj.lh.ui.news;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.yj.lh.R;
import com.yj.lh.base.BaseActivity;

public class NewsImageActivity extends BaseActivity {
    @BindView(R.id.newsimg_img)
    PhotoView newsimgImg;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_news_image);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The image source comes only from the `img` extra; no other input is read.
        Intent intent=getIntent();
        String  img=intent.getStringExtra("img");


       Glide.with( this).load(img)
                .into(newsimgImg);


    }
}
