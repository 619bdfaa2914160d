/*
 * Robolectric tests of the channel editor that the main screen's add button opens. Tapping a
 * channel under 我的频道 moves it to 更多频道, and tapping it there brings it back. A long press followed
 * by a drag reorders channels. Saving closes the editor and rebuilds the news tab indicator and
 * pages in the saved order. Grid positions count the two header cells, so position 1 is the first
 * channel.
 */
package com.yj.lh.ui.news.news_category;

import static android.os.Looper.getMainLooper;
import static com.yj.lh.ui.news.NewsTestSupport.centre;
import static com.yj.lh.ui.news.NewsTestSupport.move;
import static com.yj.lh.ui.news.NewsTestSupport.openMain;
import static com.yj.lh.ui.news.NewsTestSupport.page;
import static com.yj.lh.ui.news.NewsTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void hideAndReorderThenSaveRebuildsTheNewsTabs() throws Exception {
        MainActivity main = openMain();
        CategoryActivity category = open(main);
        RecyclerView grid = category.findViewById(R.id.category_recycle);
        assertEquals("我的频道 最新 行业 技术 观点 更多频道 ", line(grid));
        // Position 3 is 技术; tapping it hides it, moving it below the second header.
        tap(category, cell(grid, 3));
        assertEquals("我的频道 最新 行业 观点 更多频道 技术 ", line(grid));
        // 观点, now at position 3, is dragged onto 行业 at position 2, and the two swap places.
        drag(category, cell(grid, 3), cell(grid, 2));
        assertEquals("我的频道 最新 观点 行业 更多频道 技术 ", line(grid));

        save(category);
        assertTrue(category.isFinishing());
        // The indicator lists only the shown channels, in their new order.
        assertEquals("最新 观点 行业 ", line(main.findViewById(R.id.magic_indicator)));
        // Pager position 1 is now 观点; its feed loads with images.
        final View column = page(main, 1).getView();
        Harness.waitFor(() -> Harness.texts(column).contains("比特币减半之后行情怎么走") && Harness.imagesShown(column));
    }

    @Test
    public void newestStaysFirstAndShownWhileOthersMoveBothWays() throws Exception {
        MainActivity main = openMain();
        CategoryActivity category = open(main);
        RecyclerView grid = category.findViewById(R.id.category_recycle);
        // Tapping or dragging 最新 leaves it in place, as the next assertion shows.
        tap(category, cell(grid, 1));
        drag(category, cell(grid, 1), cell(grid, 3));
        // 技术 dragged towards 最新 passes 行业 but stops before 最新
        drag(category, cell(grid, 3), cell(grid, 1));
        assertEquals("我的频道 最新 技术 行业 观点 更多频道 ", line(grid));
        // a hidden category comes back at the end of the shown ones
        tap(category, cell(grid, 2));
        // After 技术 is hidden, position 5 holds it again; tapping it there puts it after the last
        // shown channel.
        tap(category, cell(grid, 5));
        assertEquals("我的频道 最新 行业 观点 技术 更多频道 ", line(grid));

        save(category);
        assertEquals("最新 行业 观点 技术 ", line(main.findViewById(R.id.magic_indicator)));
    }

    private static CategoryActivity open(MainActivity main) {
        main.findViewById(R.id.add_btn).performClick();
        return Harness.next(CategoryActivity.class);
    }

    /** Saves; idles so that ButterKnife takes clicks again. */
    private static void save(CategoryActivity category) {
        category.findViewById(R.id.category_save).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View cell(RecyclerView grid, int position) {
        // Only cells that have been laid out have a view holder; any other position gives null.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String line(View v) {
        return Harness.texts(v).replace('\n', ' ');
    }

    /** Long press on one cell, then move onto the left part of another (a drop needs the finger past its edge). */
    private static void drag(CategoryActivity a, View from, View to) {
        float[] f = centre(from);
        float[] t = centre(to);
        // The drop point is a quarter of the target's width left of its centre.
        move(a, f[0], f[1], t[0] - to.getWidth() / 4f, t[1], 700);
    }
}
