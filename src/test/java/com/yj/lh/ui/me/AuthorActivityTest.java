/*
 * Robolectric tests of AuthorActivity with its dynamics and articles tabs, FollowActivity's follow
 * and fan lists, and JxplActivity's featured comments. Accounts are made through ApiService as
 * {phone, uid, token} by newUser. Login state is set with Harness.login or by removing the stored
 * token, and RxBus "loginrefresh" pairs stand for the login screen's announcement. setUpCommenter
 * builds one commenter's history once per JVM in static fields, so several tests share it. rows,
 * row, pull and icon read and drive lists, refresh layouts and icon resources.
 */
package com.yj.lh.ui.me;

import static android.os.Looper.getMainLooper;
import static com.yj.lh.Harness.params;
import static com.yj.lh.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.api.ApiService;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.me.FollowBean;
import com.yj.lh.bean.me.login.LoginBean;
import com.yj.lh.bean.news.HomeNewsItem;
import com.yj.lh.bean.news.author.DtBean;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.ui.news.NewsDetailsActivity;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Author page, its dynamics and articles tabs, follow/fan lists and featured comments. */
@RunWith(RobolectricTestRunner.class)
public class AuthorActivityTest {

    /** A plain user with 11 featured comments (the oldest a reply to a comment of `replied`), a plain comment, a follow of author 1. */
    private static String[] commenter;
    /**
     * The author of the comment that the commenter's oldest featured comment replies to, as
     * {phone, uid, token}.
     */
    private static String[] replied;
    /**
     * The id of the comment being replied to, and the id of the last of the eleven featured
     * comments, which is the newest.
     */
    private static String repliedComment, lastFeatured;

    @Test
    public void authorPageFollowsAfterLoginAndTheArticlePageFollowsSuit() throws Exception {
        String[] viewer = newUser();
        // In attentAuthor, user_id is the account being followed. The viewer follows user 2
        // through the API and is then logged out.
        api().attentAuthor(params("atten_id", "1", "user_id", "2", "token", viewer[2])).toBlocking().single();
        SPUtils.getInstance().remove("token", true);
        final NewsDetailsActivity article = Robolectric.buildActivity(NewsDetailsActivity.class,
                new Intent().putExtra("news_id", "3")).setup().get();
        Harness.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // the skeleton covers the page until 500 ms after the reply
            return article.findViewById(R.id.attention_tv) != null;
        });
        // Logged out, the article shows the not-followed icon even though the viewer follows this
        // author.
        assertEquals(R.mipmap.guanzhu, icon(article, R.id.attention_tv));
        article.findViewById(R.id.iv_attention_head).performClick();
        final AuthorActivity page = Harness.next(AuthorActivity.class);
        Harness.waitFor(() -> "老王看币".equals(text(page, R.id.tv_name)));
        assertEquals("十年投资老兵，只讲干货", text(page, R.id.tv_tag));
        assertEquals("浏览", text(page, R.id.zuozhe_tv_llpl));
        assertEquals(R.mipmap.guanzhu, icon(page, R.id.tv_focus));
        // Waits until the head image has replaced its placeholder resource.
        Harness.waitFor(() -> icon(page, R.id.iv_setting_head) != R.drawable.common_icon_headportrait);
        // The baseline for the fan count checks after unfollow and refollow.
        int fans = Integer.parseInt(text(page, R.id.tv_fans));

        page.findViewById(R.id.tv_focus).performClick();
        // Tapping follow while logged out opens the login screen with the "zzxq" tag.
        assertEquals("zzxq", Harness.next(RegisterActivity.class).getIntent().getStringExtra("loginrefresh"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Harness.login(viewer[0], "123456");
        // This pair is what the login screen would post; the page reloads on it with the viewer's
        // follow state.
        RxBus.getInstance().post(new NameValuePair("loginrefresh", "zzxq"));
        Harness.waitFor(() -> icon(page, R.id.tv_focus) == R.mipmap.yiguanzhu);

        page.findViewById(R.id.tv_focus).performClick();
        Harness.waitFor(() -> icon(page, R.id.tv_focus) == R.mipmap.guanzhu);
        // Unfollowing lowers the fan count by one.
        assertEquals(String.valueOf(fans - 1), text(page, R.id.tv_fans));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        page.findViewById(R.id.tv_focus).performClick();
        Harness.waitFor(() -> icon(page, R.id.tv_focus) == R.mipmap.yiguanzhu);
        assertEquals(String.valueOf(fans), text(page, R.id.tv_fans));
        // The article page, still open, also shows the follow made on the author page.
        assertEquals(R.mipmap.yiguanzhu, icon(article, R.id.attention_tv));
    }

    @Test
    public void authorPageRules() throws Exception {
        String[] viewer = newUser();
        api().attentAuthor(params("atten_id", "1", "user_id", "2", "token", viewer[2])).toBlocking().single();
        Harness.login(viewer[0], "123456");
        // the user's own page: no follow button; its follows count opens the user's follow list,
        // and an unfollow there shows on the page once the list is closed
        final AuthorActivity own = open(viewer[1]);
        // The follows count shows 1, from the follow made above.
        Harness.waitFor(() -> "1".equals(text(own, R.id.tv_wz)));
        assertEquals(View.GONE, own.findViewById(R.id.tv_focus).getVisibility());
        own.findViewById(R.id.zuozhe_num_guanzhu).performClick();
        // The follows count starts FollowActivity with the "attention" type and the user's own id.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("attention", intent.getStringExtra("gzfsType"));
        assertEquals(viewer[1], intent.getStringExtra("zzyhId"));
        // The list is built from the captured intent as a controller, so it can be destroyed
        // below.
        ActivityController<FollowActivity> follows = Robolectric.buildActivity(FollowActivity.class, intent).setup();
        final RecyclerView list = follows.get().findViewById(R.id.rl);
        Harness.waitFor(() -> rows(list) == 1);
        final ImageView toggle = row(list, 0).findViewById(R.id.follow_item_follow);
        toggle.performClick();
        Harness.waitFor(() -> icon(toggle) == R.mipmap.guanzhu);
        // Destroying the list makes the own page reload, and its follows count drops to 0.
        follows.pause().stop().destroy();
        Harness.waitFor(() -> "0".equals(text(own, R.id.tv_wz)));
        // browse count (userType 1) opens nothing
        final AuthorActivity page = open("1");
        Harness.waitFor(() -> "行业研究院".equals(text(page, R.id.tv_name)));
        assertEquals(R.mipmap.guanzhu, icon(page, R.id.tv_focus));
        page.findViewById(R.id.zuozhe_num_liulan).performClick();
        // No activity was started by tapping the browse count.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // a refusal (already followed elsewhere) only shows the message
        String fans = text(page, R.id.tv_fans);
        shadowOf(getMainLooper()).idle();
        // The follow is made through the API behind the page's back, so its stale button sends a
        // follow that the server refuses.
        api().attentAuthor(params("atten_id", "1", "user_id", "1", "token", viewer[2])).toBlocking().single();
        page.findViewById(R.id.tv_focus).performClick();
        Harness.waitFor(() -> "已经关注过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.guanzhu, icon(page, R.id.tv_focus));
        // The fan count is unchanged by the refusal.
        assertEquals(fans, text(page, R.id.tv_fans));
        // closed, an author page and the follow list no longer reload on the login events
        String other = newUser()[1];
        // This page is opened and destroyed at once; it must not reload on the events below.
        Robolectric.buildActivity(AuthorActivity.class, new Intent().putExtra("author_id", other)).setup().pause().stop().destroy();
        List<String> asked = new ArrayList<>();
        // Users.answering passes each API call's name, request and reply to the lambda, which
        // records the call and both user id keys and returns the reply unchanged.
        Users.answering((call, request, reply) -> {
            Map<?, ?> map = request instanceof Map ? (Map<?, ?>) request : new HashMap<>();
            asked.add(call + " " + map.get("user_id") + " " + map.get("userId"));
            return reply;
        }, () -> Harness.answered(() -> { // and those that their replies ask for
            RxBus.getInstance().post(new NameValuePair("loginrefresh", "zzxq"));
            RxBus.getInstance().post(new NameValuePair("loginrefresh", "fsgz"));
            return null;
        }));
        // The own page, still open, reloads its user info. The destroyed page and the destroyed
        // follow list make no calls for their ids.
        assertTrue(asked.toString(), asked.contains("getUserInfo " + viewer[1] + " null"));
        assertFalse(asked.toString(), asked.contains("getUserInfo " + other + " null")
                || asked.contains("getUserFollowers null " + viewer[1]));
    }

    @Test
    public void dynamicsTabShowsFollowsCommentsAndFeaturedComments() throws Exception {
        setUpCommenter();
        Harness.signIn();
        final AuthorActivity page = open(commenter[1]);
        // the tab and its list are made once the user's profile is in
        Harness.waitFor(() -> Harness.texts(page.findViewById(R.id.zzwz_tab_recycle)).contains("行业研究院"));
        final RecyclerView list = page.findViewById(R.id.zzwz_tab_recycle);
        // The commenter's counter is labelled for featured comments and shows 11.
        assertEquals("精选评论", text(page, R.id.zuozhe_tv_llpl));
        assertEquals("11", text(page, R.id.tv_ll));
        // The tab strip is hidden for this user.
        assertEquals(View.GONE, page.findViewById(R.id.zuozhe_rl_tab).getVisibility());
        // Newest first: the follow of author 1, then the plain comment, then the newest featured
        // comment.
        View follow = row(list, 0);
        assertTrue(Harness.texts(follow).contains("专注区块链行业研究"));
        View comment = row(list, 1);
        assertTrue(Harness.texts(comment), Harness.texts(comment).contains("发表了评论\n"));
        View featured = row(list, 2);
        String shown = Harness.texts(featured);
        // The newest featured comment is number 10.
        assertTrue(shown, shown.contains("获得精选评论") && shown.contains("精选评论10") && shown.contains("来自文章 : "));

        final ImageView toggle = follow.findViewById(R.id.itemzuozhe_img_gz);
        assertEquals(R.mipmap.guanzhu, icon(toggle));
        toggle.performClick();
        Harness.waitFor(() -> icon(toggle) == R.mipmap.yiguanzhu);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        featured.findViewById(R.id.itemzuozhe_tv_pl).performClick();
        Intent opened = Harness.started(NewsDetailsActivity.class);
        assertEquals("1", opened.getStringExtra("news_id"));
        // Featured comment 10 was posted on article 1, and its id is the one passed on.
        assertEquals(lastFeatured, opened.getStringExtra("plid"));
        follow.findViewById(R.id.itemzuozhe_tv_gzicon).performClick();
        // The followed author's icon opens author 1's page.
        assertEquals("1", Harness.started(AuthorActivity.class).getStringExtra("author_id"));
    }

    @Test
    public void dynamicsTabRules() throws Exception {
        setUpCommenter();
        SPUtils.getInstance().remove("token", true);
        // nothing done yet: the empty view
        final AuthorActivity fresh = open(newUser()[1]);
        Harness.waitFor(() -> Harness.texts(fresh.getWindow().getDecorView()).contains("暂无动态"));
        // logged out, the follow toggle asks for login and sends nothing
        final AuthorActivity page = open(commenter[1]);
        // the tab and its list are made once the user's profile is in
        Harness.waitFor(() -> Harness.texts(page.findViewById(R.id.zzwz_tab_recycle)).contains("行业研究院"));
        final RecyclerView list = page.findViewById(R.id.zzwz_tab_recycle);
        ImageView toggle = row(list, 0).findViewById(R.id.itemzuozhe_img_gz);
        toggle.performClick();
        // This login is opened with no tag, unlike the one from the page's own follow button.
        assertNull(Harness.next(RegisterActivity.class).getIntent().getStringExtra("loginrefresh"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The toggle keeps its not-followed icon, since nothing was sent.
        assertEquals(R.mipmap.guanzhu, icon(toggle));
    }

    @Test
    public void articlesTabListsLoadsMoreAndOpens() throws Exception {
        SPUtils.getInstance().remove("token", true);
        final AuthorActivity page = open("1");
        // The pager is given its adapter only after the profile is in.
        Harness.waitFor(() -> page.<ViewPager>findViewById(R.id.zuozhe_viewpager).getAdapter() != null);
        ViewGroup tabs = (ViewGroup) page.<ViewGroup>findViewById(R.id.zuozhe_tablayout).getChildAt(0);
        // Author 1 gets two tabs.
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = page.findViewById(R.id.zuozhe_viewpager);
        final View tab = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        final RecyclerView list = tab.findViewById(R.id.zzwz_tab_recycle);
        final List<HomeNewsItem.ResultBean.NewsBean.Data> articles =
                api().getAuthorArticles(params("author_id", "1", "page", "1")).toBlocking().single().getData();
        Harness.waitFor(() -> rows(list) == articles.size());
        assertTrue(Harness.texts(list).contains(articles.get(0).getPost_title()));
        // Pulling up asks for a second page, which the author doesn't have.
        pull(tab.findViewById(R.id.zzwz_fragment_smart), list, -400);
        Harness.waitFor(() -> Harness.texts(tab).contains("没有更多数据了"));
        assertEquals(articles.size(), rows(list));
        // A second of looper time lets the load-more finish before a row is tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(list, 0).performClick();
        assertEquals(articles.get(0).getID(), Harness.started(NewsDetailsActivity.class).getStringExtra("news_id"));
    }

    @Test
    public void leavingWhileTheDynamicsTabLoadsIsQuiet() throws Exception {
        SPUtils.getInstance().remove("token", true);
        // a user with no dynamics: the tab refreshed, then the page left before the reply
        ActivityController<AuthorActivity> fresh = Robolectric.buildActivity(AuthorActivity.class,
                new Intent().putExtra("author_id", newUser()[1])).setup();
        Harness.waitFor(() -> Harness.texts(fresh.get().getWindow().getDecorView()).contains("暂无动态"));
        // Pulled down on a user with no dynamics, then destroyed before the reply;
        // settleWithoutCrash fails if the late reply throws.
        pull(fresh.get().findViewById(R.id.zzwz_fragment_smart), fresh.get().findViewById(R.id.zzwz_tab_recycle), 400);
        fresh.pause().stop().destroy();
        settleWithoutCrash();
    }

    @Test
    public void fanListFromTheAuthorPageRefreshesLoadsMoreAndOpensAUser() throws Exception {
        String[] author = newUser();
        String[] viewer = null;
        // Eleven fans follow the author; the first of them becomes the viewer.
        for (int i = 0; i < 11; i++) {
            String[] fan = newUser();
            api().attentAuthor(params("atten_id", "1", "user_id", author[1], "token", fan[2])).toBlocking().single();
            viewer = viewer == null ? fan : viewer;
        }
        Harness.login(viewer[0], "123456");
        final AuthorActivity page = open(author[1]);
        Harness.waitFor(() -> "11".equals(text(page, R.id.tv_fans)));
        page.findViewById(R.id.zuozhe_num_fensi).performClick();
        final FollowActivity fans = Harness.next(FollowActivity.class);
        assertEquals("粉丝", text(fans, R.id.tv_head_title));
        final RecyclerView list = fans.findViewById(R.id.rl);
        final View refresh = fans.findViewById(R.id.gzfs_smart);
        // The first page holds 10 rows.
        Harness.waitFor(() -> rows(list) == 10);
        Users.offline("getUserFollowers", () -> { // a failed load more is asked for again
            pull(refresh, list, -400);
            // The failure shows up only as a log line under the tag "qwe".
            Harness.waitFor(() -> ShadowLog.getLogsForTag("qwe").stream().anyMatch(l -> l.msg.contains("关注作者列表")));
            return null;
        });
        // Lets the failed load-more settle before the next pull.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(refresh, list, -400);
        // The retried load-more brings in the eleventh fan.
        Harness.waitFor(() -> rows(list) == 11);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(refresh, list, -400);
        Harness.waitFor(() -> Harness.texts(refresh).contains("没有更多数据了"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pulling down reloads from the first page, back to 10 rows.
        pull(refresh, list, 400);
        Harness.waitFor(() -> rows(list) == 10);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The user id shown in row 0, taken from the adapter's data.
        String shown = ((FollowBean.DataBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getUserId();
        row(list, 0).performClick();
        assertEquals(shown, Harness.started(AuthorActivity.class).getStringExtra("author_id"));
    }

    @Test
    public void followListFromTheMeTabRules() throws Exception {
        String[] me = newUser();
        Harness.login(me[0], "123456");
        // Built but not yet set up, so its first load happens inside the offline block and fails.
        ActivityController<FollowActivity> failed = Robolectric.buildActivity(FollowActivity.class, new Intent()
                .putExtra("gzfsType", "attention").putExtra("zzyhId", me[1]));
        Users.offline("getUserFollowers", () -> {
            FollowActivity offline = failed.setup().get();
            Harness.waitFor(() -> Harness.texts(offline.findViewById(R.id.rl)).contains("加载失败，点击重试"));
            return null;
        });
        final FollowActivity follows = Robolectric.buildActivity(FollowActivity.class, new Intent()
                .putExtra("gzfsType", "attention").putExtra("zzyhId", SPUtils.getInstance().getString("user_id")))
                .setup().get();
        assertEquals("关注", text(follows, R.id.tv_head_title));
        // nothing followed: the empty view; a follow made elsewhere shows after a refresh
        Harness.waitFor(() -> follows.findViewById(R.id.ll_follow).getVisibility() == View.VISIBLE);
        assertTrue(Harness.texts(follows.findViewById(R.id.ll_follow)).contains("暂无关注"));
        // A follow made elsewhere, shown only once the list is refreshed.
        api().attentAuthor(params("atten_id", "1", "user_id", "2", "token", SPUtils.getInstance().getString("token")))
                .toBlocking().single();
        final RecyclerView list = follows.findViewById(R.id.rl);
        pull(follows.findViewById(R.id.gzfs_smart), list, 400);
        Harness.waitFor(() -> rows(list) == 1);
        assertEquals(View.GONE, follows.findViewById(R.id.ll_follow).getVisibility());
        assertTrue(Harness.texts(list).contains("老王看币"));
        // the row's toggle unfollows
        final ImageView toggle = row(list, 0).findViewById(R.id.follow_item_follow);
        // In the user's own follow list, the row starts as followed.
        assertEquals(R.mipmap.yiguanzhu, icon(toggle));
        toggle.performClick();
        Harness.waitFor(() -> icon(toggle) == R.mipmap.guanzhu);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // logged out, the toggle asks for login; after it the list reloads with the user's states
        SPUtils.getInstance().remove("token", true);
        toggle.performClick();
        assertEquals("fsgz", Harness.next(RegisterActivity.class).getIntent().getStringExtra("loginrefresh"));
        // Followed again through the API before the login, so the reloaded row must show the
        // followed icon.
        api().attentAuthor(params("atten_id", "1", "user_id", "2", "token", me[2])).toBlocking().single();
        Harness.login(me[0], "123456");
        RxBus.getInstance().post(new NameValuePair("loginrefresh", "fsgz"));
        Harness.waitFor(() -> icon((ImageView) row(list, 0).findViewById(R.id.follow_item_follow)) == R.mipmap.yiguanzhu);
        // the list that failed to load reloads on the same event
        Harness.waitFor(() -> rows(failed.get().findViewById(R.id.rl)) == 1);
    }

    @Test
    public void featuredCommentsListLoadsMoreAndOpensArticleAndUser() throws Exception {
        setUpCommenter();
        SPUtils.getInstance().remove("token", true);
        final AuthorActivity page = open(commenter[1]);
        // Waits for the featured count, which shows the page has loaded.
        Harness.waitFor(() -> "11".equals(text(page, R.id.tv_ll)));
        page.findViewById(R.id.zuozhe_num_liulan).performClick();
        final JxplActivity featured = Harness.next(JxplActivity.class);
        assertEquals("精选评论", text(featured, R.id.tv_head_title));
        final RecyclerView list = featured.findViewById(R.id.jxpl_recycle);
        // The first page holds 10 of the 11 comments.
        Harness.waitFor(() -> rows(list) == 10);
        View top = row(list, 0);
        String shown = Harness.texts(top);
        assertTrue(shown, shown.contains("获得精选评论") && shown.contains("精选评论10") && shown.contains("来自文章 : "));
        top.findViewById(R.id.itemzuozhe_tv_pl).performClick();
        Intent opened = Harness.started(NewsDetailsActivity.class);
        assertEquals("1", opened.getStringExtra("news_id"));
        assertEquals(lastFeatured, opened.getStringExtra("plid"));

        Users.offline("getUserJxpl", () -> { // a failed load more says so and is asked for again
            pull(featured.findViewById(R.id.jxpl_smart), list, -400);
            // A failed load-more is reported with a toast.
            Harness.waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(featured.findViewById(R.id.jxpl_smart), list, -400);
        // The eleventh row is the oldest comment, the reply posted on article 2.
        Harness.waitFor(() -> rows(list) == 11);
        TextView quote = row(list, 10).findViewById(R.id.itemzuozhe_tv_trpl);
        // The replied user's default nickname is "用户" followed by the phone's characters from
        // index 7 on.
        String nickname = "用户" + replied[0].substring(7);
        assertEquals(nickname + " : 被回复的评论", quote.getText().toString());
        // Tapping the quote opens article 2 at the comment being replied to.
        quote.performClick();
        opened = Harness.started(NewsDetailsActivity.class);
        assertEquals("2", opened.getStringExtra("news_id"));
        assertEquals(repliedComment, opened.getStringExtra("plid"));
        long t = SystemClock.uptimeMillis();
        // Touching just inside the padding hits the first characters, where the nickname is. That
        // tap opens the replied user's page instead of the article.
        float x = quote.getTotalPaddingLeft() + 2;
        float y = quote.getTotalPaddingTop() + 2;
        quote.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        quote.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(replied[1], Harness.started(AuthorActivity.class).getStringExtra("author_id"));
    }

    /** Runs the main looper for a second while replies arrive; fails on what the app throws there (a crash on Android). */
    static void settleWithoutCrash() throws Exception {
        List<Throwable> crashes = new java.util.ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler was = main.getUncaughtExceptionHandler();
        // While idling, the app's exceptions are collected here instead of ending the test, and
        // the old handler is put back in finally.
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // Fifty rounds of 20 ms give replies about a second to arrive and be handled.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
        } finally {
            main.setUncaughtExceptionHandler(was);
        }
        // Compared as a string so that a failure lists the exceptions caught.
        assertEquals("[]", crashes.toString());
    }

    private static AuthorActivity open(String authorId) {
        return Robolectric.buildActivity(AuthorActivity.class, new Intent().putExtra("author_id", authorId)).setup().get();
    }

    static int rows(RecyclerView list) {
        // Counts the adapter's data, not the views laid out on screen.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The laid-out view of row i, scrolled into view. */
    static View row(final RecyclerView list, final int i) throws Exception {
        // Scrolls first, then idles in 20 ms steps until the holder is bound.
        list.scrollToPosition(i);
        Harness.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A finger drag on the refresh layout (dy > 0 pulls down to refresh, dy < 0 up to load more) at the list's end. */
    static void pull(View refresh, RecyclerView list, float dy) {
        // Scrolls far to the end for a load-more, or to the top for a refresh, so the drag reaches
        // the refresh layout.
        list.scrollBy(0, dy < 0 ? 100000 : -100000);
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, all stamped with the same time, each covering a tenth of dy.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static int icon(android.app.Activity a, int id) {
        return icon((ImageView) a.findViewById(id));
    }

    private static int icon(ImageView view) {
        // Returns 0 when there is no drawable, otherwise the resource id that Robolectric records
        // for the drawable.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Builds, through the API, the commenter's history once per JVM. */
    static synchronized void setUpCommenter() {
        // Synchronized with a null check, so the history is built only once and then shared by the
        // tests that need it.
        if (commenter != null) {
            return;
        }
        commenter = newUser();
        replied = newUser();
        String[] liker = newUser();
        repliedComment = postComment(replied, "2", "被回复的评论", null);
        // i runs from 0 to 10, giving 11 comments. Number 0 goes to article 2 as a reply to
        // repliedComment; the rest go to article 1.
        for (int i = 0; i <= 10; i++) {
            String id = postComment(commenter, i == 0 ? "2" : "1", "精选评论" + i, i == 0 ? repliedComment : null);
            // Each of the 11 comments gets a support from two other users.
            for (String[] u : new String[][]{replied, liker}) {
                api().supportComment(params("type", "support", "comment_id", id, "token", u[2])).toBlocking().single();
            }
            lastFeatured = id;
        }
        // The plain comment and then the follow come after the featured ones, so they head the
        // newest-first dynamics list.
        postComment(commenter, "3", "一条普通评论", null);
        api().attentAuthor(params("atten_id", "1", "user_id", "1", "token", commenter[2])).toBlocking().single();
    }

    /** Posts a comment as user u and returns its id (read back from the user's newest dynamic). */
    private static String postComment(String[] u, String postId, String content, String repliedId) {
        // An empty repliedId marks a comment that is not a reply.
        api().getUserComments(params("type", "comments", "post_id", postId, "content", content, "token", u[2],
                "repliedId", repliedId == null ? "" : repliedId)).toBlocking().single();
        // The id is read from the user's newest dynamic, so it belongs to this post only if
        // nothing else was done by the user in between.
        DtBean dt = api().getUserDynamic(params("userId", u[1], "page", "1", "token", "")).toBlocking().single();
        return dt.getData().get(0).getComment().getCommentId();
    }

    static ApiService api() {
        // The backend is prepared before the service is handed out.
        Harness.backend();
        return RetrofitClient.getService();
    }

    /** Registers a fresh account through the API: {phone, uid, token}. */
    static String[] newUser() {
        String phone = Harness.phone();
        // Harness.register returns the LoginBean with the new uid and token.
        LoginBean b = Harness.register(phone);
        return new String[]{phone, b.getUid(), b.getToken()};
    }
}
