// Stands in for MagicIndicator's buildins.commonnavigator.abs.IPagerIndicator: a view drawn over the tab
// titles that follows the pager. Title bounds come as Rects (the library has its own PositionData class).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title view, in the indicator's coordinates, index by index. */
    void onPositionDataProvide(List<Rect> dataList);
}
