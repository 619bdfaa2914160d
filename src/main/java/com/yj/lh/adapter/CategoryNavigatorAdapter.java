/*
 * Feeds a MagicIndicator CommonNavigator: getCount sizes the tab row from the category list,
 * getTitleView builds one title per index, and getIndicator builds the one line under the selected
 * title. The two colors are resolved once in the constructor and shared by every title and the
 * indicator. A title at index i turns the pager to page i, so the list's order has to match the
 * pager's pages.
 */
package com.yj.lh.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.yj.lh.R;
import com.yj.lh.bean.news.CategoryEntity;
import com.yj.lh.widget.banner.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

/**
 * The category tabs above the news pager: one scaling title per shown category, a line under the
 * selected one; a tap turns the pager to that page.
 */
public class CategoryNavigatorAdapter extends CommonNavigatorAdapter {
    private ViewPager viewPager;
    private List<CategoryEntity> categories;
    private int normalColor;
    private int selectedColor;

    public CategoryNavigatorAdapter(ViewPager viewPager, Context context, List<CategoryEntity> categories) {
        this.viewPager = viewPager;
        this.categories = categories;
        // Both colors are read from resources only here, so a color change after construction does
        // not reach titles that are already built.
        normalColor = ContextCompat.getColor(context, R.color.colorMinorText);
        selectedColor = ContextCompat.getColor(context, R.color.colorMain);
    }

    @Override
    public int getCount() {
        // A null list gives zero titles instead of an exception; getTitleView reads
        // categories.get(index), so it relies on this count matching the list.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setText(categories.get(index).getName());
        titleView.setTextSize(17);
        titleView.setNormalColor(normalColor);
        titleView.setSelectedColor(selectedColor);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured per title, so each tap jumps straight to that title's page.
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line uses the selected title color, so the underline matches the active text.
        indicator.setColors(selectedColor);
        return indicator;
    }
}
