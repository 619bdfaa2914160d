/*
 * Feeds a ViewPager from a fixed list of ImageViews while reporting an almost endless page count,
 * so swiping and autoplay can keep moving forward. Each page index is reduced modulo the list size
 * to pick a view. That view's click then reports the reduced index to the registered listener.
 * destroyItem removes nothing; instead, a view is detached from its old parent whenever it is
 * handed out again.
 */
package com.yj.lh.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<ImageView> imageViews;
    private OnItemClickListener listener;
    private int position;

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    ImagePagerAdapter(List<ImageView> views) {
        imageViews = views;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int itemPosition) {
        // Java's % keeps the sign of the left operand, so a negative index is shifted back into
        // range: -1 with six views becomes 5.
        int realPosition = itemPosition % imageViews.size();

        if (realPosition < 0) {
            realPosition += imageViews.size();
        }
        ImageView view = imageViews.get(realPosition);
        position = realPosition;
        view.setScaleType(ImageView.ScaleType.CENTER);
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }
        int clickPosition = realPosition;
        view.setOnClickListener(clickedView -> {
            if (listener != null) {
                listener.onItemClick(clickPosition);
            }
        });
        container.addView(view);
        return view;
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
