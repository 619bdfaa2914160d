/*
 * Robolectric tests of the search screen, driven as a user would drive it: each test opens the
 * screen from the news tab or builds it directly, types keywords, presses the keyboard's search
 * key and checks the texts shown. The search helper waits until the activity's searchSubscription
 * field is null or unsubscribed, so one search has finished before the next begins. The helpers
 * run the main looper the activity shares, so posted work completes before each check.
 */
package com.yj.lh.ui.news;

import static android.os.Looper.getMainLooper;
import static com.yj.lh.Harness.started;
import static com.yj.lh.ui.news.NewsTestSupport.openMain;
import static com.yj.lh.ui.news.NewsTestSupport.pull;
import static com.yj.lh.ui.news.NewsTestSupport.tap;
import static com.yj.lh.ui.news.NewsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.ui.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void keywordSearchFromTheNewsTabPagesAndOpensAResult() throws Exception {
        // openMain returns with the home feed shown and the ad popup closed, so the head button is
        // reachable.
        MainActivity main = openMain();
        main.findViewById(R.id.iv_head_right).performClick();
        SearchActivity search = Harness.next(SearchActivity.class);
        final ViewGroup hot = search.findViewById(R.id.search_tfl_hottag);
        // Waiting for the hot tags means the screen's first request has replied before any search
        // is typed.
        Harness.waitFor(() -> hot.getChildCount() > 0);
        final View smart = search.findViewById(R.id.search_smart);
        final RecyclerView list = search.findViewById(R.id.serch_recycle);

        // nothing found: the empty layout; a later search that finds rows can page
        search(search, "BTC");
        // This keyword finds no rows, so the results show the empty layout instead of a list.
        emptyRowShown(smart);
        search(search, "的");
        Harness.waitFor(() -> Harness.texts(list).contains("稳定币的发展现状"));
        // While more pages may follow, the footer shows the pull-up hint.
        assertTrue(Harness.texts(smart).contains("上拉加载更多"));
        // Pulling up by 400 px from the middle of the list asks for the next page; the footer then
        // says there is no more data.
        pull(search, list, -400);
        Harness.waitFor(() -> Harness.texts(smart).contains("没有更多数据了"));
        String rows = Harness.texts(list);
        // Rows accumulate across pages: the first page's first row still leads and a later row is
        // also present; on failure the message shows all rows.
        assertTrue(rows, rows.startsWith("稳定币的发展现状\n") && rows.contains("一文读懂以太坊扩容方案"));

        // tap sends real touch events, so the row is opened through the RecyclerView's own touch
        // handling.
        tap(search, withText(list, "稳定币的发展现状"));
        Intent article = started(NewsDetailsActivity.class);
        assertEquals("7", article.getStringExtra("news_id"));
        assertTrue(article.getStringExtra("thumbUrl").endsWith("img/a7.png"));
        // A new search starts again from the first page, so the footer shows the pull-up hint once
        // more.
        search(search, "的"); // a new first page can page again
        Harness.waitFor(() -> Harness.texts(smart).contains("上拉加载更多"));
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAndEmptyKeywordsAreRefused() throws Exception {
        Harness.backend();
        // This test builds the search screen directly, without the main screen.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ViewGroup hot = search.findViewById(R.id.search_tfl_hottag);
        View history = search.findViewById(R.id.search_tfl_histroytag);
        Harness.waitFor(() -> hot.getChildCount() > 0);
        TextView hotTag = (TextView) hot.getChildAt(0);
        // Tapping a hot tag fills the box and searches, which also records the keyword in the
        // history.
        hotTag.performClick();
        EditText edit = search.findViewById(R.id.search_edit);
        assertEquals(hotTag.getText().toString(), edit.getText().toString());
        clear(search);
        // line puts a space after each text, hence the trailing space.
        assertEquals(hotTag.getText() + " ", line(history));
        search.findViewById(R.id.serach_bttext_clear).performClick();
        assertEquals(0, ((ViewGroup) history).getChildCount());

        search(search, "减半");
        search(search, "的");
        search(search, "减半");
        clear(search);
        // The repeated keyword keeps a single entry and moves to the front: the newest search
        // comes first.
        assertEquals("减半 的 ", line(history));
        // Tapping a history tag searches that keyword again, so it moves to the front.
        withText(history, "的").performClick();
        assertEquals("的", edit.getText().toString());
        clear(search);
        assertEquals("的 减半 ", line(history));

        // an empty keyword sends nothing and saves nothing; a blank one is refused by the server
        search(search, "");
        // With an empty keyword the results view stays GONE.
        assertEquals(View.GONE, search.findViewById(R.id.search_smart).getVisibility());
        assertEquals("的 减半 ", line(history));
        search(search, "   ");
        final View results = search.findViewById(R.id.search_smart);
        emptyRowShown(results);
    }

    @Test
    public void aFailedSearchShowsTheRetryView() throws Exception {
        Harness.backend();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final View results = search.findViewById(R.id.search_smart);
        Harness.unreachable(() -> {
            search(search, "减半");
            Harness.waitFor(() -> Harness.texts(results).contains("加载失败，点击重试"));
            return null;
        });
        tap(search, withText(results, "加载失败，点击重试"));
        Harness.waitFor(() -> Harness.texts(results).contains("比特币减半之后行情怎么走") && Harness.imagesShown(results));
    }

    /** Types the keyword and presses the keyboard's search key. */
    /** Searches and waits for the reply (a search still in flight would be cancelled by the next one's end). */
    private static void search(SearchActivity search, String keyword) throws Exception {
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idle();
        final Field request = SearchActivity.class.getDeclaredField("searchSubscription");
        request.setAccessible(true);
        // A null field means nothing was sent; an unsubscribed one means the request has ended.
        Harness.waitFor(() -> request.get(search) == null || ((Subscription) request.get(search)).isUnsubscribed());
    }

    /** Waits for the empty layout; its row needs a layout pass, which runs on a frame: lets the clock move. */
    private static void emptyRowShown(View results) throws Exception {
        Harness.waitFor(() -> {
            // Each poll moves the clock by one 16 ms frame, so the layout pass that shows the
            // empty row can run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            return Harness.texts(results).contains("暂无内容");
        });
    }

    /** The clear button in the search box: back to the history panel. */
    private static void clear(SearchActivity search) {
        search.findViewById(R.id.img_searchwz_clear).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String line(View v) {
        return Harness.texts(v).replace('\n', ' ');
    }
}
