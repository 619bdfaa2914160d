/*
 * Shows a self-advancing image carousel with one dot per banner and the selected banner's title.
 * setData rebuilds everything: it stops the timer, creates the dots and image views, installs a
 * page listener and a fresh ImagePagerAdapter, then starts autoplay. Autoplay is a one-shot timer
 * whose tick advances one page. The page then settles to idle, and the idle handler starts the
 * next timer, so each advance schedules the following one. Dragging cancels the timer and the idle
 * state after the drag restarts it, while a click on a page opens the news detail screen for that
 * banner.
 */
package com.yj.lh.widget.banner;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.yj.lh.R;
import com.yj.lh.bean.news.HomeBean;
import com.yj.lh.ui.news.NewsDetailsActivity;
import com.yj.lh.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class BannerView extends RelativeLayout implements ImagePagerAdapter.OnItemClickListener {
    @BindView(R.id.layout_banner_points_group)
    LinearLayout points;
    @BindView(R.id.layout_banner_viewpager)
    ViewPager viewPager;
    private List<ImageView> imageViews;
    private CompositeSubscription subscription;
    /**
     * Delay in seconds before each automatic advance. It is read whenever a timer is started, so a
     * new value takes effect from the next timer.
     */
    private int interval = 10;
    private int selectedDot = R.drawable.shape_dots_select;
    private int defaultDot = R.drawable.shape_dots_default;
    /**
     * True once the current timer has fired or a drag has begun. The idle handler restarts
     * autoplay only while it is true, and a timer that fires while it is true does nothing.
     */
    private boolean paused = false;
    private List<HomeBean.DataBean.BannerBean> bannerList;
    View rootView;
    TextView titleView;
    private int currentPosition;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with attachToRoot true adds the layout under this view, so ButterKnife.bind
        // below can find the pager and the dot container among its children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_banner, this, true);
        titleView = rootView.findViewById(R.id.tv_title);
        ButterKnife.bind(this);
        imageViews = new ArrayList<>();
    }


    /**
     * Returns this so the call can be chained before setData.
     */
    public BannerView setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /**
     * The list must not be null, and an empty one hides the whole banner and leaves the timer
     * stopped. A type of "circular" adds rounded corners to every image.
     */
    public void setData(List<HomeBean.DataBean.BannerBean> list, String type){
        //先释放资源
        releaseResources();
        if(list.size()==0){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count;
        // Copies the list so later changes by the caller cannot shift the indices used by the page
        // and click handlers.
        bannerList= new ArrayList<>();
        bannerList.addAll(list);
        count = bannerList.size();
        //添加指示点
        if (points.getChildCount() != 0)points.removeAllViewsInLayout();
        //viewpager指示器
        for (int index = 0; index < count; index++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(defaultDot);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPxWithContext(5.0f,getContext()), ScreenUtils.dpToPxWithContext(5.0f, getContext()));
            // The margin is in raw pixels, unlike the dot size, which is converted from 5 dp.
            layoutParams.leftMargin = 10;
            dot.setLayoutParams(layoutParams);
            dot.setEnabled(false);
            points.addView(dot);
        }
        // The first dot starts selected because the pager opens at item 0, and the empty-list
        // return above guarantees that this dot exists.
        points.getChildAt(0).setBackgroundResource(selectedDot);
        //viewpager图片
        // The pager holds three pages at once, so one or two banners get three times as many
        // views (a multiple of count), each page its own.
        for (int index = 0; index < (count < 3 ? count * 3 : count); index++) {
            ImageView pager = new ImageView(getContext());
            if("circular".equals(type)){
                // index % count repeats banners across the extra views, so with two banners the
                // six views show banners 0, 1, 0, 1, 0, 1.
                Glide.with(getContext()).load(bannerList.get(index % count).getImg())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.common_def_sn)
                        .dontAnimate()
                        .bitmapTransform(new Transformation[]{new com.yj.lh.widget.round.RoundedCornersTransformation(getContext())})
                        .into(pager);
            }else{
                Glide.with(getContext()).load(bannerList.get(index % count).getImg())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.common_def_sn)
                        .dontAnimate()
                        .into(pager);
            }
            imageViews.add(pager);
        }
        // Removes listeners left from an earlier setData so that handlers holding an old count and
        // list do not also run.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter reports ever-growing positions, and the modulo maps each one to a
                // banner: with three banners, position 7 gives banner 1. The view count is a
                // multiple of count, so this matches the view the adapter showed.
                position = position % count;
                currentPosition=position;
                for (int i = 0; i < points.getChildCount(); i++) {
                    points.getChildAt(i).setBackgroundResource(defaultDot);
                }
                titleView.setText(bannerList.get(position).getPost_title());
                points.getChildAt(position).setBackgroundResource(selectedDot);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // A user drag stops autoplay at once, and cancelling the timer keeps it from
                    // advancing the page in the middle of the drag.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        pauseAutoPlay();
                        subscription.unsubscribe();
                        break;
                    // Idle follows both a drag and a timer-driven advance, and paused is true in
                    // both cases, so this is where the autoplay cycle continues.
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (paused) {
                            startAutoPlay();
                        }
                        break;
                }
            }
        });
        final ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(imageViews);
        // A new adapter over the refilled imageViews list replaces the previous one.
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        pagerAdapter.setOnItemClickListener(this);
        titleView.setText(bannerList.get(0).getPost_title());
        startAutoPlay();

    }

    private void startAutoPlay() {
        // Each call makes a new CompositeSubscription holding one one-shot timer, which the drag
        // handler and releaseResources cancel.
        subscription = new CompositeSubscription();
        paused = false;
        Subscription interTimer = Observable
                .timer(interval, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (paused) {
                        return;
                    }
                    // Setting paused before advancing lets the idle state that follows this page
                    // change start the next timer.
                    paused = true;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                });
        subscription.add(interTimer);

    }

    private void pauseAutoPlay() {
        paused = true;
    }

    /**
     * Cancels the pending timer and empties imageViews. The current adapter holds the same list
     * object, so it is emptied too, and setData calls this first.
     */
    public void releaseResources() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (imageViews != null) {
            imageViews.clear();
        }
    }

    @Override
    public void onItemClick(int position) {
        // position is a wrapped view index from the adapter; views repeat the list when it is short.
        position = position % bannerList.size();
        Log.e("qwe", "onItemClick: " + position+"   NEWS_ID   "+bannerList.get(position).getID() ) ;
        Intent intent = new Intent(getContext(), NewsDetailsActivity.class);
        // The detail screen receives the banner's ID as news_id and its image URL as thumbUrl.
        intent.putExtra("news_id",bannerList.get(position).getID());
        intent.putExtra("thumbUrl",bannerList.get(position).getImg());
        getContext().startActivity(intent);
    }
}
