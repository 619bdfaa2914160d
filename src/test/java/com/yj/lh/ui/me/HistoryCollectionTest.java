/*
 * Robolectric tests for the reading-history and collection lists reached from the Me tab. The
 * article helper opens a news details page and waits for its title, so a visit is recorded. The
 * tap helper sends a real down/up touch pair to a list row. The history test reads two articles,
 * then expects them newest first and checks that a row opens its article. The collection tests
 * collect through the backend and through the details page's button, then check paging, refresh,
 * tapping, and the count shown back on the Me tab. The last test makes the server reject the
 * token, then reloads from the empty view.
 */
package com.yj.lh.ui.me;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.ui.news.NewsDetailsActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryCollectionTest {

    @Before
    public void setUp() throws Exception {
        Harness.backend();
    }

    /** The article page of id, once its details are shown. */
    private static ActivityController<NewsDetailsActivity> article(String id) throws Exception {
        // The article id travels as a String extra under "news_id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("news_id", id);
        ActivityController<NewsDetailsActivity> page = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup();
        // Each poll advances the main looper by 100 ms, so delayed UI work can run, and stops once
        // the title view holds non-empty text.
        Harness.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // the skeleton covers the page until 500 ms after the reply
            TextView title = page.get().findViewById(R.id.tv_news_details_tittle);
            return title != null && title.getText().length() > 0;
        });
        // Returns the controller rather than the activity, so callers can pause, stop and destroy
        // the page in lifecycle order.
        return page;
    }

    /** A finger tap on the middle of a row. */
    private static void tap(RecyclerView list, View row) {
        // Both events share the down time t, and the up comes 50 ms later, so the pair reads as a
        // quick tap at the row's centre. getLeft and getTop are relative to the list: a row with
        // top 200 and height 100 gives y = 250.
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Unlike performClick, this path goes through the list's own touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work that the touch events posted to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void readingHistoryNewestFirstOpensTheArticle() throws Exception {
        HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Before any article is read, the empty-history view is shown.
        assertTrue(Users.shown(empty, R.id.ll_history));
        // Article 3 is read first and then article 5, and each page is closed before the next
        // opens, which sets the expected newest-first order.
        article("3").pause().stop().destroy();
        article("5").pause().stop().destroy();
        MainActivity main = Users.meTab();
        Users.click(main, R.id.mefragment_rlbt_ls);
        HistoryActivity history = Harness.next(HistoryActivity.class);
        assertFalse(Users.shown(history, R.id.ll_history));
        RecyclerView list = history.findViewById(R.id.rl);
        shadowOf(getMainLooper()).idle();
        String rows = Harness.texts(list);
        // The row text is passed as the message, so a failure prints it; the first title must be
        // present and must come before the second.
        assertTrue(rows, rows.indexOf("零知识证明入门") >= 0 && rows.indexOf("零知识证明入门") < rows.indexOf("比特币减半之后行情怎么走"));
        // The test waits for the row images to load before clicking, so the rows are fully bound.
        Harness.waitFor(() -> Harness.imagesShown(list));
        list.getChildAt(0).performClick();
        // The top row is the most recent visit, article 5.
        assertEquals("5", Harness.started(NewsDetailsActivity.class).getStringExtra("news_id"));
    }

    @Test
    public void collectionListsRefreshesLoadsMoreAndOpens() throws Exception {
        Harness.signIn();
        Users.collect("2");
        MainActivity main = Users.meTab();
        // The signed-in header appearing shows that the tab has finished loading the user.
        Harness.waitFor(() -> Users.shown(main, R.id.iv_setting_username));
        ActivityController<NewsDetailsActivity> page = article("4");
        // A second collection made from the details page's collect button, in addition to article
        // 2 collected through the backend.
        Users.click(page.get(), R.id.iv_sc);
        Harness.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        page.pause().stop().destroy();

        Users.click(main, R.id.mefragment_rlbt_sc);
        ActivityController<CollectionActivity> screen =
                Robolectric.buildActivity(CollectionActivity.class, Harness.started(CollectionActivity.class)).setup();
        RecyclerView list = screen.get().findViewById(R.id.rl);
        // Two collections exist at this point: articles 2 and 4.
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 2);
        String rows = Harness.texts(list);
        assertTrue(rows, rows.indexOf("交易所合规进展盘点") >= 0 && rows.indexOf("交易所合规进展盘点") < rows.indexOf("一文读懂以太坊扩容方案"));
        // the last row asked for page 2, which is empty: the list stays as it is
        View pull = screen.get().findViewById(R.id.swiperefresh);
        // The page counter reaches 2 after the load-more request, and the refresh layout is
        // enabled again once that request has ended.
        Harness.waitFor(() -> screen.get().page == 2 && pull.isEnabled());
        assertEquals(2, list.getAdapter().getItemCount());

        Users.collect("6");
        // Calls onRefresh directly in place of a swipe gesture.
        screen.get().onRefresh(); // a pull on the refresh layout
        // A refresh reloads from the start and picks up article 6, which was collected in the
        // meantime, for three rows.
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(Harness.texts(list).startsWith("新手入门：如何看懂K线"));
        tap(list, list.getChildAt(0));
        // The newest collection, article 6, is at the top after the refresh.
        assertEquals("6", Harness.started(NewsDetailsActivity.class).getStringExtra("news_id"));

        screen.pause().stop().destroy();
        // Closing the collection screen leads the Me tab to show three collections (2, 4 and 6).
        Harness.waitFor(() -> "3".equals(Harness.text(main, R.id.mefragment_tv_scnum)));
    }

    @Test
    public void rejectedCollectionShowsTheEmptyViewThatReloads() throws Exception {
        Harness.signIn();
        Users.collect("1");
        // Keeps the real token so it can be restored after the forced rejection.
        String token = Users.token();
        SPUtils.getInstance().put("token", "expired");
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rl);
        // A rejected request leaves a single empty-content row in the list.
        Harness.waitFor(() -> Harness.texts(list).contains("暂无内容"));
        SPUtils.getInstance().put("token", token); // signed in again
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // Clicking the empty row's first child reloads with the restored token, and the collected
        // article appears.
        Harness.waitFor(() -> Harness.texts(list).contains("2024年区块链行业回顾与展望"));
        // the last row asked for page 2, which is empty
        Harness.waitFor(() -> screen.page == 2 && screen.findViewById(R.id.swiperefresh).isEnabled() && Harness.imagesShown(list));
    }
}
