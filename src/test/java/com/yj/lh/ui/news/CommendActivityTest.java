/*
 * Robolectric tests of the full comment list screen, CommendActivity, run against the backend that
 * Harness.backend() sets before each test. The comments, likes and replies each test needs are
 * created first through RetrofitClient, using the helpers imported from NewsDetailsActivityTest.
 * Each test then reaches the screen as a user would, usually by clicking on an article page, and
 * builds the activity from the intent that page started. loaded() waits on the adapter's item list
 * and moves the main looper clock so the delayed newest-list request goes out. Rows are found by
 * their comment text with indexOf and scrolled into view with show before they are clicked.
 */
package com.yj.lh.ui.news;

import static android.os.Looper.getMainLooper;
import static com.yj.lh.ui.news.NewsDetailsActivityTest.comment;
import static com.yj.lh.ui.news.NewsDetailsActivityTest.freshUser;
import static com.yj.lh.ui.news.NewsDetailsActivityTest.icon;
import static com.yj.lh.ui.news.NewsDetailsActivityTest.loginAsked;
import static com.yj.lh.ui.news.NewsDetailsActivityTest.newestId;
import static com.yj.lh.ui.news.NewsDetailsActivityTest.signed;
import static com.yj.lh.ui.news.NewsDetailsActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.adapter.NewCommendAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.app.BaseApplication;
import com.yj.lh.bean.news.comment.CommendBean;
import com.yj.lh.ui.me.AuthorActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;

@RunWith(RobolectricTestRunner.class)
public class CommendActivityTest {

    /**
     * Harness.backend() comes first so each test talks to the backend. Clearing the static
     * BaseApplication.userInfo keeps a user filled in by an earlier test from carrying into this
     * one.
     */
    @Before
    public void loggedOut() {
        Harness.backend();
        BaseApplication.userInfo = null;
    }

    @Test
    public void listsHotAndNewestWithRefreshAndLoadMore() throws Exception {
        String phone = freshUser();
        for (int i = 1; i <= 11; i++) {
            comment("2", "扩容" + i + "-" + phone);
        }
        // Liking the newest comment is what should lift it into the hot section, which the
        // assertion below checks.
        RetrofitClient.getService().supportComment(signed("type", "support", "comment_id", newestId("2"))).toBlocking().single();
        NewsDetailsActivityTest.open("2").get().mTvMore.performClick();
        CommendActivity all = next(CommendActivity.class).get();
        List<MultiItemEntity> items = loaded(all);
        // bottomPosition is read after loading; it is the last index of the hot section, so
        // position hot + 1 is the item of type 0 that starts the newest list.
        int hot = CommendActivity.bottomPosition;
        // Ten newest comments fill positions hot + 2 to hot + 11. With a hot section ending at 3,
        // for example, the list holds 15 items.
        assertEquals(hot + 12, items.size());
        assertEquals(0, items.get(hot + 1).getItemType());
        assertEquals("扩容11-" + phone, ((CommendBean.DataBean) items.get(hot + 2)).getComment_content());
        assertTrue("the liked one is hot", indexOf(all, "扩容11-" + phone) <= hot);

        // A scroll far past the end reaches the bottom and triggers load-more, which grows the
        // list beyond its first page.
        all.commendRecycle.scrollBy(0, 100000);
        Harness.waitFor(() -> items.size() > hot + 12);
        // Going back to the top and letting a second pass is needed before the pull gesture can
        // start a refresh.
        all.commendRecycle.scrollToPosition(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(all.commendRefresh, 10, 600);
        // After the refresh the list is back to exactly one newest page, so a refresh replaces the
        // extra page rather than appending to it.
        loaded(all, () -> items.size() == hot + 12);
    }

    @Test
    public void postsAndRepliesAndTheArticleReloadsItsCommentsOnClose() throws Exception {
        String phone = freshUser();
        comment("1", "先说一句-" + phone);
        ActivityController<NewsDetailsActivity> article = NewsDetailsActivityTest.open("1");
        NewsDetailsActivity page = article.get();
        // The article's comment count is read before anything is posted; the final check expects
        // it to grow by two, for the comment and the reply.
        int before = Integer.parseInt(page.conmmendTvNum.getText().toString());
        page.mIvSend.performClick();
        // The article is paused and stopped as it would be behind the new screen, so that its
        // restart later is what reloads its comments.
        article.pause().stop();
        ActivityController<CommendActivity> screen = next(CommendActivity.class);
        CommendActivity all = screen.get();
        List<MultiItemEntity> items = loaded(all);

        // A blank comment sent from the keyboard must be refused with the empty-content toast.
        all.compileCommentEt.setText(" ");
        all.compileCommentEt.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // A touch on the field after the keyboard action must leave it focusable, so the user can
        // type again.
        touch(all.compileCommentEt, 5);
        assertTrue("the field takes input again after a keyboard action", all.compileCommentEt.isFocusable());
        // 151 characters is one more than the 150-character limit that the toast names.
        all.compileCommentEt.setText(new String(new char[151]).replace('\0', '多'));
        all.sendInfoTv.performClick();
        assertEquals("评论内容最多150字", ShadowToast.getTextOfLatestToast());

        String mine = "全部评论页发的-" + phone;
        all.compileCommentEt.setText(mine);
        all.sendInfoTv.performClick();
        loaded(all, () -> indexOf(all, mine) >= 0);
        Harness.waitFor(() -> "评论奖励 +5积分".equals(ShadowToast.getTextOfLatestToast()));
        // The second of idle lets the list settle after the reload, so the new row can be scrolled
        // to and laid out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(show(all, mine) != null);
        show(all, mine).findViewById(R.id.commend_text).performClick();
        // The reply item of the popup turns the next send into a reply to this comment, which the
        // repliedInfo check below confirms.
        popup().findViewById(R.id.popup_comment_huifu).performClick();
        all.compileCommentEt.setText("赞同楼上");
        all.sendInfoTv.performClick();
        loaded(all, () -> indexOf(all, "赞同楼上") >= 0);
        assertEquals(mine, ((CommendBean.DataBean) items.get(indexOf(all, "赞同楼上"))).getRepliedInfo().getCommentContent());

        // Restarting the article and destroying this screen is the order a back press gives. The
        // article must then reload its count by itself.
        article.restart().resume();
        screen.pause().stop().destroy();
        Harness.waitFor(() -> page.conmmendTvNum.getText().toString().equals(before + 2 + ""));
    }

    @Test
    public void aCommentMessageOpensTheListAtThatComment() throws Exception {
        freshUser();
        // The target comment is posted first, then fourteen more, so it becomes the fifteenth
        // newest and falls outside the first page of ten.
        comment("6", "找我");
        String target = newestId("6");
        for (int i = 1; i <= 14; i++) {
            comment("6", "后来的" + i);
        }
        // Opening the article with a plid extra, as a comment message does, forwards the user to
        // the comment list, which must page on until the target is found.
        NewsDetailsActivity page = Robolectric.buildActivity(NewsDetailsActivity.class,
                new Intent().putExtra("news_id", "6").putExtra("plid", target)).setup().get();
        Harness.waitFor(() -> page.conmmendTvNum.getText().length() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        CommendActivity all = next(CommendActivity.class).get();
        loaded(all);
        LinearLayoutManager layout = (LinearLayoutManager) all.commendRecycle.getLayoutManager();
        // The wait passes only once the target's adapter position lies between the first and last
        // visible positions, so it has been scrolled into view and not just loaded.
        Harness.waitFor(() -> {
            int at = indexOf(all, "找我");
            return at >= layout.findFirstVisibleItemPosition() && at <= layout.findLastVisibleItemPosition();
        });
        assertEquals(target, ((CommendBean.DataBean) items(all).get(indexOf(all, "找我"))).getComment_ID());

        // a comment that is gone: the pages are searched to the empty one, then no more requests go out
        AtomicInteger requests = new AtomicInteger();
        // The hook counts every action scheduled on any Rx scheduler, and that count stands for
        // the requests. The finally block removes the hook so later tests are not counted.
        RxJavaHooks.setOnScheduleAction(action -> {
            requests.incrementAndGet();
            return action;
        });
        try {
            loaded(Robolectric.buildActivity(CommendActivity.class, new Intent().putExtra("wzid", "6").putExtra("plid", "gone")).setup().get());
            int sent = -1;
            // The loop polls up to eight rounds, each waiting 300 ms of real time and moving the
            // looper 600 ms. It stops at the first round in which the count did not change, so the
            // assertion below fails only if requests were still going out after eight rounds.
            for (int i = 0; i < 8 && sent != requests.get(); i++) {
                sent = requests.get();
                Thread.sleep(300);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
            }
            assertEquals(sent, requests.get());
        } finally {
            RxJavaHooks.setOnScheduleAction(null);
        }
    }

    @Test
    public void likesCommentsAndUsesTheirPopupAndAuthors() throws Exception {
        String phone = freshUser();
        String text = "可以点赞的-" + phone;
        comment("4", text);
        // The reply is posted through the same comment call with a repliedId, so the list holds a
        // reply row that points at this user's comment.
        HashMap<String, String> reply = signed("type", "comments", "post_id", "4", "content", "回复-" + phone, "repliedId", newestId("4"));
        RetrofitClient.getService().getUserComments(reply).toBlocking().single();
        NewsDetailsActivityTest.open("4").get().mTvMore.performClick();
        CommendActivity all = next(CommendActivity.class).get();
        loaded(all);
        // The first click likes the comment and the second takes the like back, so the count goes
        // from 1 back to 0.
        like(all, text, R.mipmap.comments_btn_like_s, "1");
        like(all, text, R.mipmap.comments_btn_like_n, "0");

        show(all, text).findViewById(R.id.commend_text).performClick();
        popup().findViewById(R.id.popup_comment_copy).performClick();
        assertEquals(text, ((ClipboardManager) all.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        show(all, text).findViewById(R.id.commend_text).performClick();
        // Cancel must close the popup, which the check on the latest popup window confirms.
        popup().findViewById(R.id.popup_comment_cancel).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        String uid = SPUtils.getInstance().getString("user_id");
        show(all, text).findViewById(R.id.commend_icon_item).performClick();
        assertEquals(uid, Harness.started(AuthorActivity.class).getStringExtra("author_id"));
        // The comment and the reply are both by this user, so the avatar and the name in the reply
        // row must both open AuthorActivity for the same user id.
        touch(show(all, "回复-" + phone).findViewById(R.id.commend_tv_huifu), 1);
        assertEquals(uid, Harness.started(AuthorActivity.class).getStringExtra("author_id"));

        // Once the token is removed, a like must send the user to login instead of sending a
        // request.
        SPUtils.getInstance().remove("token", true);
        show(all, text).findViewById(R.id.commend__img_dz).performClick();
        loginAsked();
    }

    /**
     * Clicks like on the row with this text, waits until its icon was created from the expected
     * mipmap, then checks the like count text. The row is looked up again after each wait because
     * a reload can rebind it.
     */
    private static void like(CommendActivity all, String text, int icon, String count) throws Exception {
        show(all, text).findViewById(R.id.commend__img_dz).performClick();
        Harness.waitFor(() -> icon(show(all, text).findViewById(R.id.commend__img_dz)) == icon);
        assertEquals(count, ((TextView) show(all, text).findViewById(R.id.commend_text_dzs)).getText().toString());
    }

    /**
     * Returns the list the adapter currently holds, including the header item that is not a
     * comment.
     */
    private static List<MultiItemEntity> items(CommendActivity all) {
        return ((NewCommendAdapter) all.commendRecycle.getAdapter()).getData();
    }

    /**
     * Returns the first position whose item is a CommendBean.DataBean with exactly this content,
     * passing over other item types. It returns -1 when no item matches.
     */
    private static int indexOf(CommendActivity all, String text) {
        List<MultiItemEntity> items = items(all);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CommendBean.DataBean && text.equals(((CommendBean.DataBean) items.get(i)).getComment_content())) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls the comment with this text into view (as a user would) and gives its row, or null. */
    private static View show(CommendActivity all, String text) {
        int at = indexOf(all, text);
        if (at < 0) {
            return null;
        }
        ((LinearLayoutManager) all.commendRecycle.getLayoutManager()).scrollToPositionWithOffset(at, 0);
        shadowOf(getMainLooper()).idle();
        return all.commendRecycle.getLayoutManager().findViewByPosition(at);
    }

    private static List<MultiItemEntity> loaded(CommendActivity all) throws Exception {
        // Waits until the list has ended on a newest-list item, with no further condition.
        return loaded(all, () -> true);
    }

    /**
     * Waits for what the screen shows once a load has ended: the newest list after the hot section, and shown. The
     * newest list goes out 500 ms after the hot one (the two share one request map): the clock is moved on once the
     * hot reply has landed, as in real time; if it already went further, both are in.
     */
    private static List<MultiItemEntity> loaded(CommendActivity all, Callable<Boolean> shown) throws Exception {
        List<MultiItemEntity> items = items(all);
        AtomicInteger moved = new AtomicInteger();
        Harness.waitFor(() -> {
            // The last item having type 0 means the hot part has arrived but the newest list has
            // not. The getAndIncrement test moves the clock by 500 ms only on the first such poll,
            // so a call never moves the clock more than once.
            if (!items.isEmpty() && items.get(items.size() - 1).getItemType() == 0 && moved.getAndIncrement() == 0) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            return !items.isEmpty() && items.get(items.size() - 1).getItemType() == 1 && shown.call();
        });
        return items;
    }

    /**
     * Returns the content view of the application's latest popup window, after asserting that it
     * is still showing, so the caller can look up menu items in it.
     */
    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Builds the activity from the intent Harness.started gives for this type, so it gets the
     * extras the app put in, and runs setup to create, start and resume it.
     */
    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        return Robolectric.buildActivity(type, Harness.started(type)).setup();
    }

    /**
     * Makes a vertical swipe at x = 50: a DOWN event, ten MOVE events 10 ms apart, then an UP
     * event at 120 ms. For a drag from 10 to 600, each move adds 59 px.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
        // The idle runs what the gesture posted, such as a refresh starting.
        shadowOf(getMainLooper()).idle();
    }
}
