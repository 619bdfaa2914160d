// Stands in for MagicIndicator's net.lucode.hackware.magicindicator.ViewPagerHelper: forwards a
// ViewPager's page events to a MagicIndicator.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    /**
     * Links the indicator to the pager and selects the pager's current page on it. The third
     * argument (the app's extra flag) is accepted and not read; it may be null.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager, Boolean unused) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
