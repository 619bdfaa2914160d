/*
 * Robolectric tests of the article page NewsDetailsActivity against the backend, covering loading,
 * the hot comments, following, collecting, sharing, commenting, reading rewards, login prompts and
 * history. The class also holds the static helpers that the other news tests import. freshUser
 * registers and logs in; signed builds request parameters that carry the token; comment and
 * newestId post and read comments through RetrofitClient; open builds the page and reports its
 * WebView load. touch, tap, row and icon drive views and inspect them. signed reads the token from
 * SPUtils each time it is called, so a login has to come before it, and tests remove the token to
 * act as logged-out readers.
 */
package com.yj.lh.ui.news;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SPUtils;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.app.BaseApplication;
import com.yj.lh.bean.app.event.ZzgzEvent;
import com.yj.lh.bean.detail.NewsDetail;
import com.yj.lh.bean.news.HomeNewsItem;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.ui.me.HistoryActivity;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

    @Before
    public void loggedOut() {
        // Harness.backend() comes first so each test talks to the backend, and the static user is
        // cleared so a login from an earlier test does not carry over.
        Harness.backend();
        BaseApplication.userInfo = null;
    }

    @Test
    public void readsAnArticle() throws Exception {
        freshUser();
        for (int i = 1; i <= 6; i++) {
            comment("6", "K线看法" + i);
        }
        // A TestScheduler holds all IO work until triggerActions is called, so the page can be
        // checked while it is still loading. The hook is set only while the page is built and is
        // removed in finally. Work already queued on this scheduler still runs only when it is
        // triggered.
        TestScheduler network = new TestScheduler(); // the replies wait until they are let through
        RxJavaHooks.setOnIOScheduler(scheduler -> network);
        NewsDetailsActivity page;
        try {
            page = Robolectric.buildActivity(NewsDetailsActivity.class, new Intent().putExtra("news_id", "6")).setup().get();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        assertNull("the skeleton stands in for the page while loading", page.mNestedscrollviewNewsDetails.getParent());
        // Releasing the held replies lets the detail load finish. The wait and the 500 ms idle
        // then let the scroll view replace the loading layout.
        network.triggerActions();
        Harness.waitFor(() -> page.mTvNewsDetailsTittle.getText().length() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page.mNestedscrollviewNewsDetails.isShown());
        String header = Harness.texts(page.mNestedscrollviewNewsDetails);
        assertTrue(header, header.startsWith("新手入门：如何看懂K线\n老王看币\n"));
        // After the title and author, the header must hold a line of digits and then a timestamp
        // line.
        assertTrue(header, header.matches("(?s).*\n\\d+\n2024-06-1\\d \\d\\d:\\d\\d\n.*"));
        WebView web = page.detailsAgentweb;
        // The body is loaded by URL from the backend's html page for the article id.
        assertEquals(Harness.backend() + "html.php?id=6", shadowOf(web).getLastLoadedUrl());
        pageLoaded(page);
        // After the page has finished loading, the last URL must carry the script that sends image
        // clicks to the imagelistner bridge, which tappingAnImageInTheBodyShowsIt calls directly.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.imagelistner.openImage(this.src)"));
        String body = Harness.texts(page.mRecyclerView);
        assertTrue(body, body.startsWith("比特币减半之后行情怎么走\n老王看币\n"));
        // The article has at least six comments, yet the hot list must hold exactly five rows.
        assertEquals(5, page.mHotList.getChildCount());
        assertTrue(Harness.texts(page.mHotList).contains("K线看法6"));
        assertTrue(Integer.parseInt(page.conmmendTvNum.getText().toString()) >= 6);
        // a reply that counts more comments than it carries (two of ten): the two are shown
        NewsDetail fewer = RetrofitClient.getService().getNewsDetail(signed("type", "artic_v1", "id", "6")).toBlocking().single();
        // The reply is trimmed to two comments while its private comments_num field is set to 10
        // by reflection. The private setHotCommend is then called on it directly, without a new
        // request.
        fewer.getData().getComments().subList(2, fewer.getData().getComments().size()).clear();
        Field count = NewsDetail.DataBean.DetailsBean.class.getDeclaredField("comments_num");
        count.setAccessible(true);
        count.setInt(fewer.getData().getDetails(), 10);
        Method show = NewsDetailsActivity.class.getDeclaredMethod("setHotCommend", NewsDetail.class);
        show.setAccessible(true);
        show.invoke(page, fewer);
        shadowOf(getMainLooper()).idle();
        // The hot list must show one row for each comment carried, not the larger count.
        assertEquals(2, page.mHotList.getChildCount());

        // Tapping the first row of the related list must open another article page with that row's
        // title.
        tap(page.mRecyclerView, 0);
        NewsDetailsActivity next = Harness.answered(() -> Harness.next(NewsDetailsActivity.class));
        assertEquals("比特币减半之后行情怎么走", next.mTvNewsDetailsTittle.getText().toString());
    }

    @Test
    public void tappingAnImageInTheBodyShowsIt() throws Exception {
        NewsDetailsActivity page = open("2").get();
        Object bridge = shadowOf(page.detailsAgentweb).getJavascriptInterface("imagelistner");
        ((NewsDetailsActivity.ImageJsBridge) bridge).openImage(Harness.backend() + "img/a2-1.png");
        NewsImageActivity image = Harness.next(NewsImageActivity.class);
        Harness.waitFor(() -> image.newsimgImg.getDrawable() != null);
    }

    @Test
    public void followsTheAuthorAndRefreshesAfterLogin() throws Exception {
        String phone = freshUser();
        String liked = "我赞过的" + phone;
        comment("3", liked);
        RetrofitClient.getService().supportComment(signed("type", "support", "comment_id", newestId("3"))).toBlocking().single();
        // The follow and the like are made while logged in; the token and user are then cleared,
        // so the page opens as a logged-out reader would see it.
        RetrofitClient.getService().attentAuthor(signed("atten_id", "1", "user_id", "2")).toBlocking().single();
        SPUtils.getInstance().remove("token", true);
        BaseApplication.userInfo = null;

        NewsDetailsActivity page = open("3").get();
        ImageView like = row(page.mHotList, liked).findViewById(R.id.commend__img_dz);
        // Logged out, the page must show this user's own liked comment as not liked.
        assertEquals(R.mipmap.comments_btn_like_n, icon(like));
        page.mAttentionTv.performClick();
        assertEquals("newsdetails", loginAsked().getStringExtra("loginrefresh"));
        Harness.login(phone, "123456");
        BaseApplication.getUserInfo();
        // The refresh event is posted by hand, with the same key and value that the login request
        // carried. The page must then reload and show the follow and the like.
        RxBus.getInstance().post(new NameValuePair("loginrefresh", "newsdetails"));
        Harness.waitFor(() -> icon(page.mAttentionTv) == R.mipmap.yiguanzhu);
        like = row(page.mHotList, liked).findViewById(R.id.commend__img_dz);
        assertEquals(R.mipmap.comments_btn_like_s, icon(like));
        tap(page.mRecyclerView, 0);
        // After exactly one article start has been taken, no other start may follow, so a single
        // tap does not open the article twice.
        Harness.started(NewsDetailsActivity.class);
        assertNull("one tap opens one page", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Follow now toggles, and each change is checked by its icon and its toast.
        page.mAttentionTv.performClick();
        Harness.waitFor(() -> icon(page.mAttentionTv) == R.mipmap.guanzhu);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        page.mAttentionTv.performClick();
        Harness.waitFor(() -> icon(page.mAttentionTv) == R.mipmap.yiguanzhu);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectsTheArticleIntoTheCollection() throws Exception {
        freshUser();
        NewsDetailsActivity page = open("5").get();
        page.mIvSc.performClick();
        Harness.waitFor(() -> icon(page.mIvSc) == R.mipmap.common_article_btn_collecct_s);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // collection() fetches the first collection page again, so it shows the state the backend
        // holds after each click.
        assertEquals("零知识证明入门", collection());
        page.mIvSc.performClick();
        Harness.waitFor(() -> icon(page.mIvSc) == R.mipmap.common_article_btn_collecct_n);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("", collection());
    }

    @Test
    public void sharesTheArticleForPoints() throws Exception {
        freshUser();
        NewsDetailsActivity page = open("4").get();
        page.mIvFx.performClick();
        // Sharing opens a dialog, and picking its first item must earn the share reward toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Harness.waitFor(() -> "分享奖励 +10积分".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void postsACommentAndAReplyWithinTheLimits() throws Exception {
        freshUser();
        NewsDetailsActivity page = open("7").get();
        String shown = page.conmmendTvNum.getText().toString();
        // A page with no count text counts as zero comments.
        int count = shown.isEmpty() ? 0 : Integer.parseInt(shown);
        page.mCompileCommentEt.setText("  ");
        page.mCompileCommentEt.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        page.mCompileCommentEt.setText(new String(new char[151]).replace('\0', '长'));
        page.mSendInfoTv.performClick();
        assertEquals("评论内容最多150字", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After both rejected sends and a second of idle, the count must be unchanged, so neither
        // attempt was posted.
        assertEquals(shown, page.conmmendTvNum.getText().toString());

        // The clock value at this point is added to the content so that the text matching below is
        // likely to find only this comment.
        String mine = "稳定币要看储备" + SystemClock.uptimeMillis();
        page.mCompileCommentEt.setText(mine);
        page.mSendInfoTv.performClick();
        Harness.waitFor(() -> "评论奖励 +5积分".equals(ShadowToast.getTextOfLatestToast()));
        Harness.waitFor(() -> Harness.texts(page.mHotList).contains(mine));
        assertEquals(count + 1 + "", page.conmmendTvNum.getText().toString());

        row(page.mHotList, mine).findViewById(R.id.commend_text).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popup_comment_huifu).performClick();
        page.mCompileCommentEt.setText("同意");
        Harness.answered(() -> { // the reply is posted, the comments reload and its points are asked for
            page.mCompileCommentEt.onEditorAction(EditorInfo.IME_ACTION_SEND);
            return null;
        });
        // A reply row shows the text it replies to after " : ", so the reply has reached the hot
        // list once that text appears.
        Harness.waitFor(() -> Harness.texts(page.mHotList).contains(" : " + mine));
    }

    @Test
    public void givesTheReadingRewardOnlyAfterReadingTimeAndScrolling() throws Exception {
        freshUser();
        NewsDetailsActivity page = open("4").get();
        // Twelve seconds without any scroll must give no reading reward.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertNull(ShadowToast.getTextOfLatestToast());
        // One scroll and one more second are enough, so the reward needs both enough reading time
        // and a scroll. The wait also checks that the page's images were shown.
        page.mNestedscrollviewNewsDetails.scrollTo(0, 100);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Harness.waitFor(() -> "阅读奖励 +5积分".equals(ShadowToast.getTextOfLatestToast())
                && Harness.imagesShown(page.getWindow().getDecorView()));
    }

    @Test
    public void loggedOutReadersAreAskedToLogIn() throws Exception {
        // No freshUser here, so the reader is logged out.
        NewsDetailsActivity page = open("1").get();
        page.mIvSc.performClick();
        // Collect asks for login with the loginrefresh extra set, while share asks without it.
        assertEquals("newsdetails", loginAsked().getStringExtra("loginrefresh"));
        page.mIvFx.performClick();
        assertNull(loginAsked().getStringExtra("loginrefresh"));
        // Touching the comment field must ask for login and leave the field without focus.
        touch(page.mCompileCommentEt, 5);
        loginAsked();
        assertFalse(page.mCompileCommentEt.hasFocus());

        page.mNestedscrollviewNewsDetails.scrollTo(0, 100);
        // Scrolling and then eleven seconds of reading gives only the toast that asks the reader
        // to log in for the reward.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("登录后可获得阅读奖励！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsOneHistoryEntryPerTitle() throws Exception {
        // The same article is opened three times in all, yet the history must hold one row for it.
        for (int i = 0; i < 2; i++) {
            open("1").pause().stop().destroy();
        }
        ActivityController<NewsDetailsActivity> closed = open("1");
        closed.pause().stop().destroy();
        // The event is posted after the last page was destroyed, and that page's follow icon must
        // stay unchanged.
        RxBus.getInstance().post(new ZzgzEvent(1));
        assertEquals("a closed page handles no events", R.mipmap.guanzhu, icon(closed.get().mAttentionTv));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = history.findViewById(R.id.rl);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(Harness.texts(rows).startsWith("2024年区块链行业回顾与展望\n行业研究院\n"));
        rows.getChildAt(0).performClick();
        assertEquals("1", Harness.started(NewsDetailsActivity.class).getStringExtra("news_id"));
    }

    /** Opens an article as the lists do and lets its body finish loading. */
    static ActivityController<NewsDetailsActivity> open(String id) throws Exception {
        ActivityController<NewsDetailsActivity> controller = Robolectric.buildActivity(NewsDetailsActivity.class,
                new Intent().putExtra("news_id", id)).setup();
        NewsDetailsActivity page = controller.get();
        // The title has text once the detail reply has been shown. The 500 ms idle lets the page
        // replace its loading layout before the WebView load is reported.
        Harness.waitFor(() -> page.mTvNewsDetailsTittle.getText().length() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        pageLoaded(page);
        return controller;
    }

    /** What a WebView reports when the body page has loaded (Robolectric's WebView loads nothing). */
    private static void pageLoaded(NewsDetailsActivity page) {
        WebView web = page.detailsAgentweb;
        // Progress 100 and then onPageFinished with the last loaded URL are reported through the
        // clients the page installed, and the idle runs what they post.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Checks that the login screen was started with the login-request toast, idles so pending work
     * finishes, and returns the intent so callers can check its extras.
     */
    static Intent loginAsked() {
        Intent intent = Harness.started(RegisterActivity.class);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        return intent;
    }

    /**
     * Returns the resource id the view's drawable was created from. It only matches a mipmap id
     * when the view's image was set from that resource.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps the centre of the attached child at this index. getX and getY are relative to the list,
     * so the touch lands where that row is drawn, whatever its adapter position.
     */
    static void tap(RecyclerView list, int index) {
        View row = list.getChildAt(index);
        touch(list, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f);
    }

    /**
     * The first value is x and the last is y, so a single value gives both: touch(view, 5) presses
     * at (5, 5). A DOWN and then an UP 10 ms later make one tap, and the idle runs what the tap
     * posted.
     */
    static void touch(View view, float... at) {
        float x = at[0], y = at[at.length - 1];
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Searches only the children the list has attached, in order, returning the first whose texts
     * contain this text; a row scrolled out of view is not found.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Harness.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The newest title in the user's collection, as the me tab's collection list loads it ("" if none). */
    private static String collection() {
        List<HomeNewsItem.ResultBean.NewsBean.Data> list = RetrofitClient.getService()
                .getFavorites(signed("type", "collect", "page", "1")).toBlocking().single().getData();
        return list.isEmpty() ? "" : list.get(0).getPost_title();
    }

    /** A signed request with the session token and the given keys and values. */
    static HashMap<String, String> signed(String... keysAndValues) {
        // Two more slots are added at the end for the token key and its value. For example,
        // signed("type", "collect", "page", "1") passes eight values to Harness.params, with the
        // token last.
        String[] pairs = Arrays.copyOf(keysAndValues, keysAndValues.length + 2);
        pairs[pairs.length - 2] = "token";
        pairs[pairs.length - 1] = SPUtils.getInstance().getString("token");
        return Harness.params(pairs);
    }

    /** Registers a new phone number and logs in with it as the login screen does (it also fills the user). */
    static String freshUser() {
        String phone = Harness.phone();
        assertEquals(200, Harness.register(phone).getCode());
        Harness.login(phone, "123456");
        BaseApplication.getUserInfo();
        return phone;
    }

    /**
     * Asks for page 1 of the newest comments on this post and returns the id of its first entry,
     * the most recent comment on that post.
     */
    static String newestId(String postId) {
        return RetrofitClient.getService().getComments(signed("type", "comment_newList", "post_id", postId, "page", "1"))
                .toBlocking().single().getData().get(0).getComment_ID();
    }

    /**
     * Posts a comment with the current token and fails the test unless the backend answers with
     * code 200.
     */
    static void comment(String postId, String content) {
        HashMap<String, String> map = signed("type", "comments", "post_id", postId, "content", content);
        assertEquals(200, RetrofitClient.getService().getUserComments(map).toBlocking().single().getCode());
    }
}
