/*
 * Robolectric test of BannerView's visibility: an empty slide list hides the banner, and a later
 * list shows it again with its slide's title. The slide is built from JSON with Gson. With a
 * single slide, measuring the pager still creates three pages, one each for item 1 and its two
 * neighbours.
 */
package com.yj.lh.widget.banner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yj.lh.R;
import com.yj.lh.bean.news.HomeBean;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @Test
    public void anEmptyBannerListHidesTheBannerAndALaterListShowsItAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(activity);
        banner.setData(Collections.<HomeBean.DataBean.BannerBean>emptyList(), "nostyle");
        assertEquals(View.GONE, banner.getVisibility());
        // The slide has an empty img, so only the title is checked.
        HomeBean.DataBean.BannerBean slide = new Gson().fromJson("{\"ID\":\"3\",\"img\":\"\",\"post_title\":\"减半\"}",
                HomeBean.DataBean.BannerBean.class);
        banner.setData(Collections.singletonList(slide), "nostyle");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("减半", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
        // one slide: the page the timer turns to and both its neighbours each have their own image view
        ViewPager pager = banner.findViewById(R.id.layout_banner_viewpager);
        activity.setContentView(banner);
        // Item 1 is set without animation, so its neighbours are positions 0 and 2.
        pager.setCurrentItem(1, false);
        // An exact 300 by 100 measure makes the ViewPager build its pages, which are then counted
        // as children.
        banner.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(3, pager.getChildCount());
        banner.releaseResources();
    }
}
