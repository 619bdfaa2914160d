// Stands in for MZBannerView (com.zhouwei.mzbanner.MZBannerView): an endless ViewPager of pages built by a
// holder, with indicator dots, an optional caption per page (setmTitles) and timed auto-advance.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a ViewPager whose adapter repeats the page list LOOPS times, so the current item can keep
 * advancing while realPosition maps it back by taking it modulo the list size. A caption bar and
 * indicator dots below the pages follow each selected page. A main-thread handler re-posts the
 * advance every DELAY_MS for as long as start is in effect.
 */
public class MZBannerView<T> extends RelativeLayout {
    private static final int DELAY_MS = 3000;
    /** Copies of the page list the pager can scroll through before it runs out. */
    private static final int LOOPS = 1000;

    private final ViewPager mViewPager;
    private final LinearLayout mBottomBar;
    private final TextView mTitleView;
    private final LinearLayout mIndicatorContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<T> mDatas = new ArrayList<>();
    private List<String> mTitles;
    private MZHolderCreator<? extends MZViewHolder<T>> mHolderCreator;
    private BannerPageClickListener mClickListener;
    private int mUnselectedRes;
    private int mSelectedRes;
    private boolean mRunning;

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            if (mRunning && mDatas.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, DELAY_MS);
            }
        }
    };

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A plain full-width ViewPager with no page transformer; the library's default mode shows
        // the neighbouring pages beside a scaled current page, which this stub does not.
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = dp(8);
        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomBar, barParams);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setVisibility(GONE);
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.addView(mIndicatorContainer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateBottomBar();

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(realPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger on the pager holds the timer; it starts again once the pager settles.
                mHandler.removeCallbacks(mAdvance);
                if (state == ViewPager.SCROLL_STATE_IDLE && mRunning) {
                    mHandler.postDelayed(mAdvance, DELAY_MS);
                }
            }
        });
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        mUnselectedRes = unSelectRes;
        mSelectedRes = selectRes;
        buildIndicators();
    }

    public void setmTitles(List<String> titles) {
        mTitles = titles;
        updateBottomBar();
        if (!mDatas.isEmpty()) {
            showPage(realPosition(mViewPager.getCurrentItem()));
        }
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mClickListener = listener;
    }

    public void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> holderCreator) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mHolderCreator = holderCreator;
        mViewPager.setAdapter(new BannerAdapter());
        if (mDatas.size() > 1) {
            // Starts in the middle of the copies, on the first real page, so both directions can scroll.
            mViewPager.setCurrentItem(mDatas.size() * (LOOPS / 2), false);
        }
        buildIndicators();
        showPage(0);
    }

    /** Advances one page every few seconds until pause(). */
    public void start() {
        mRunning = true;
        mHandler.removeCallbacks(mAdvance);
        mHandler.postDelayed(mAdvance, DELAY_MS);
    }

    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mAdvance);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mAdvance);
            mHandler.postDelayed(mAdvance, DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAdvance);
        super.onDetachedFromWindow();
    }

    private int realPosition(int position) {
        return mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    private void buildIndicators() {
        mIndicatorContainer.removeAllViews();
        // No dots are built until setIndicatorRes is called, whereas the library draws default
        // dots of its own.
        if (mDatas.size() < 2 || mSelectedRes == 0) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, params);
        }
        showPage(realPosition(mViewPager.getCurrentItem()));
    }

    private void updateBottomBar() {
        boolean hasTitles = mTitles != null && !mTitles.isEmpty();
        mTitleView.setVisibility(hasTitles ? VISIBLE : GONE);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL | (hasTitles ? Gravity.END : Gravity.CENTER_HORIZONTAL));
        mBottomBar.setBackgroundColor(hasTitles ? 0x66000000 : Color.TRANSPARENT);
    }

    private void showPage(int realPosition) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            ((ImageView) mIndicatorContainer.getChildAt(i)).setImageResource(i == realPosition ? mSelectedRes : mUnselectedRes);
        }
        if (mTitles != null && realPosition < mTitles.size()) {
            mTitleView.setText(mTitles.get(realPosition));
        } else {
            mTitleView.setText(null);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size() > 1 ? mDatas.size() * LOOPS : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = realPosition(position);
            MZViewHolder<T> holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onPageClick(v, realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
