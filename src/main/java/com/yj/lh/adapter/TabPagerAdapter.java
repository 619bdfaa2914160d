package com.yj.lh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager from a fragment list, titled from titles (may be null: no titles).
 * A state adapter: when a screen sets a new adapter with new fragments (NewsFragment after the
 * categories change), the old fragments are removed instead of being found again by position.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, so each list entry must be a distinct fragment.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is not null, it needs at least as many entries as fragments.
        return titles == null ? null : titles.get(position);
    }
}
