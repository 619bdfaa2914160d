/*
 * Robolectric tests of the news tab inside MainActivity, using NewsTestSupport to open the main
 * screen, reach the fragment behind a tab page, tap views and pull lists. They check the home
 * feed's banner, flash news, pinned article and ad rows and where each tap leads. They also check
 * paging to the empty last page and back through pull-to-refresh, and that a failed load-more
 * keeps the page number. The last tests cover a column tab's own list and tab data that arrives
 * only after the news tab was built.
 */
package com.yj.lh.ui.news;

import static android.os.Looper.getMainLooper;
import static com.yj.lh.Harness.started;
import static com.yj.lh.ui.news.NewsTestSupport.openMain;
import static com.yj.lh.ui.news.NewsTestSupport.page;
import static com.yj.lh.ui.news.NewsTestSupport.pull;
import static com.yj.lh.ui.news.NewsTestSupport.tap;
import static com.yj.lh.ui.news.NewsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.ui.login.UserAgreementActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void homeFeedShowsBannerFlashArticlesAndAdsAndOpensThem() throws Exception {
        MainActivity main = openMain();
        assertEquals("最新\n行业\n技术\n观点\n", Harness.texts(main.findViewById(R.id.magic_indicator)));
        View newest = page(main, 0).getView();
        RecyclerView list = newest.findViewById(R.id.news_list);
        String feed = Harness.texts(list);
        // banner title, the flash marquee (the newest flash: other tests publish some), then the pinned article first
        assertTrue(feed, feed.matches("2024年区块链行业回顾与展望\n快讯\n[^\n]+\n2024年区块链行业回顾与展望\n置顶\n(?s).*"));
        // Only the pinned row shows the pin badge; the article row right after it has it hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.news_img_zhiding).getVisibility());

        tap(main, list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("1", started(NewsDetailsActivity.class).getStringExtra("news_id"));
        tap(main, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_banner_viewpager));
        Intent banner = started(NewsDetailsActivity.class);
        assertEquals("1", banner.getStringExtra("news_id"));
        assertTrue(banner.getStringExtra("thumbUrl").endsWith("img/a1.png"));
        // Position 4 gets a view holder only once it has been scrolled into the laid-out range,
        // which the short idle completes.
        list.scrollToPosition(4);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("行情提醒，一键开启", Harness.texts(list.findViewHolderForAdapterPosition(4).itemView).split("\n")[0]);
        tap(main, list.findViewHolderForAdapterPosition(4).itemView);
        Intent ad = started(UserAgreementActivity.class);
        assertEquals("广告页", ad.getStringExtra("title"));
        assertTrue(ad.getStringExtra("path").endsWith("html.php?id=3"));

        // a fling to the end loads page 2, which is empty: the last page
        list.scrollBy(0, 100000);
        Harness.waitFor(() -> Harness.texts(newest).contains("没有更多数据了"));
        assertTrue(Harness.texts(list).contains("一文读懂以太坊扩容方案"));
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Pulling down from the top refreshes: the end-of-list footer must go away, and the list
        // must be rebuilt down to the pinned row.
        pull(main, list, 400);
        assertFalse(Harness.texts(newest).contains("没有更多数据了"));
        Harness.waitFor(() -> Harness.texts(list).contains("置顶"));

        // a load-more that fails asks for the same page the next time
        Object feed0 = page(main, 0);
        // The fragment's private page counter is read by reflection to follow load-more.
        Field pageNo = feed0.getClass().getDeclaredField("page");
        pageNo.setAccessible(true);
        TestScheduler slowNetwork = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> slowNetwork);
        try {
            Harness.unreachable(() -> {
                list.scrollBy(0, 100000);
                // The counter moves to 2 while the request is held. Once released it fails, and
                // the counter must go back to 1 so the next load-more asks for page 2 again.
                Harness.waitFor(() -> pageNo.getInt(feed0) == 2);
                slowNetwork.triggerActions();
                Harness.waitFor(() -> pageNo.getInt(feed0) == 1);
                return null;
            });
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    @Test
    public void columnTabListsItsArticlesPagesAndOpensThem() throws Exception {
        MainActivity main = openMain();
        tap(main, withText(main.findViewById(R.id.magic_indicator), "行业"));
        View column = page(main, 1).getView();
        RecyclerView list = column.findViewById(R.id.news_list);
        Harness.waitFor(() -> Harness.texts(list).contains("交易所合规进展盘点"));
        String rows = Harness.texts(list);
        assertTrue(rows, rows.startsWith("2024年区块链行业回顾与展望\n行业研究院\n"));
        // The column's list must not contain an article that appears only in the newest feed.
        assertFalse(rows.contains("一文读懂以太坊扩容方案"));

        // Pulling up loads more until the empty page shows the end footer. Pulling down then
        // refreshes, and the rows must come back exactly as they first were.
        pull(main, list, -400);
        Harness.waitFor(() -> Harness.texts(column).contains("没有更多数据了"));
        pull(main, list, 400);
        Harness.waitFor(() -> !Harness.texts(column).contains("没有更多数据了"));
        assertEquals(rows, Harness.texts(list));

        tap(main, withText(list, "交易所合规进展盘点"));
        assertEquals("4", started(NewsDetailsActivity.class).getStringExtra("news_id"));
    }

    @Test
    public void tabsThatArriveAfterTheNewsTabIsBuiltReplaceTheNoColumnsPage() throws Exception {
        // This class has no @Before, so the backend is set here.
        Harness.backend();
        final TestScheduler slowNetwork = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> slowNetwork);
        try {
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // With every reply held, the news tab is built without tabs and shows the no-columns
            // page.
            assertTrue(Harness.texts(main.getWindow().getDecorView()).contains("暂无栏目，请检查网络"));
            // Each poll releases whatever has been scheduled since the last one, because one
            // answered request can schedule further work.
            Harness.waitFor(() -> {
                slowNetwork.triggerActions();
                return Harness.texts(main.getWindow().getDecorView()).contains("稳定币的发展现状");
            });
            assertEquals("最新\n行业\n技术\n观点\n", Harness.texts(main.findViewById(R.id.magic_indicator)));
            assertFalse(Harness.texts(main.getWindow().getDecorView()).contains("暂无栏目，请检查网络"));
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
    }
}
