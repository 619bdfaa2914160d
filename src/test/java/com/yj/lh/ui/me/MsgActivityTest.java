/*
 * Drives the message screen, MsgActivity, under Robolectric against the test backend, covering its
 * notices tab and its comment-replies tab. Each test builds the screen from the tznum and plnum
 * extras, either directly or from the intent the me tab starts. It then waits for a tab's
 * RecyclerView to fill and maps the rows by one of their text views. Taps go through a helper that
 * clicks a row's view and pops the next started intent, so assertions read the extras of whatever
 * screen a row opens. Other tests cover leaving the screen while its tabs load and the signed-out
 * path to RegisterActivity.
 */
package com.yj.lh.ui.me;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.me.login.LoginBean;
import com.yj.lh.bean.news.comment.CommendBean;
import com.yj.lh.fragment.Msg_PlFragment;
import com.yj.lh.fragment.Msg_TzFragment;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;
import com.yj.lh.web.AgentWebActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MsgActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the same call later returns the base URL that notice links are
        // checked against.
        Harness.backend();
    }

    /** MsgActivity with the counts the me tab gives it. */
    private static MsgActivity messages(String tzNum, String plNum) {
        // setup() takes the activity through create, start and resume, so the tabs and their first
        // loads have begun before it returns; the counts go in as strings under tznum and plnum.
        return Robolectric.buildActivity(MsgActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class)
                .putExtra("tznum", tzNum).putExtra("plnum", plNum)).setup().get();
    }

    private static String text(View row, int id) {
        // The cast means id must name a TextView inside row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean badge(MsgActivity activity, int tab) {
        TabLayout tabs = activity.findViewById(R.id.msg_tablayout);
        // A tab counts as badged when the tab_icon inside its custom view is VISIBLE; tab is a
        // zero-based index, 0 for notices and 1 for comments in these tests.
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.tab_icon).getVisibility() == View.VISIBLE;
    }

    private static void selectTab(MsgActivity activity, int tab) {
        // The click goes to the custom view's parent, the tab view itself, as a real tap would,
        // and idling the main looper afterwards runs the selection work posted for it.
        TabLayout tabs = activity.findViewById(R.id.msg_tablayout);
        ((View) tabs.getTabAt(tab).getCustomView().getParent()).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The rows of the tab's list by the text of textId, once it shows count rows. */
    private static Map<String, View> rows(MsgActivity activity, Class<? extends Fragment> tab, int count, int textId) throws Exception {
        Fragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A later match replaces an earlier one, so the last fragment of class tab is the one
            // used.
            fragment = tab.isInstance(f) ? f : fragment;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.zzwz_tab_recycle);
        // Child count only covers laid-out rows, so all count rows must fit on the screen, as the
        // h1500dp height qualifier on the class allows.
        Harness.waitFor(() -> list.getChildCount() == count);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < count; i++) {
            // Rows are keyed by their text, so two rows with the same text keep only the later
            // one.
            rows.put(text(list.getChildAt(i), textId), list.getChildAt(i));
        }
        return rows;
    }

    /** Taps the view in the row and returns the Intent of the screen it opens. */
    private static Intent open(View row, int id) {
        row.findViewById(id).performClick();
        // Pops the oldest started intent not yet read; it is null if the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void noticesOpenByTypeAndTheMeTabCountsUpdate() throws Exception {
        Harness.signIn();
        MainActivity main = Users.meTab();
        TextView count = main.findViewById(R.id.mefragment_tv_msgnum);
        // A freshly signed-in user's me tab shows 4, matching the four notices the notices tab
        // later lists.
        Harness.waitFor(() -> "4".equals(count.getText().toString()));
        Users.click(main, R.id.mefragment_rlbt_msg);
        // Building from the intent the me tab started keeps the tznum and plnum extras it chose.
        ActivityController<MsgActivity> screen = Robolectric.buildActivity(MsgActivity.class, Harness.started(MsgActivity.class)).setup();
        // Only the notices tab is badged, because this user has notices but no comment messages.
        assertTrue(badge(screen.get(), 0));
        assertFalse(badge(screen.get(), 1));
        Map<String, View> rows = rows(screen.get(), Msg_TzFragment.class, 4, R.id.msg_tz_title);
        // The 欢迎使用 notice hides its msg_tz_ckxq view; the next three notices open an article by
        // news_id, an H5 page with the token appended, and an AgentWebActivity page.
        assertFalse(rows.get("欢迎使用").findViewById(R.id.msg_tz_ckxq).isShown());
        assertEquals("1", open(rows.get("年度回顾已发布"), R.id.msg_tz_ckxq).getStringExtra("news_id"));
        String base = Harness.backend();
        assertEquals(base + "wk-nn/index.html?token=" + Users.token(),
                open(rows.get("每日签到领积分"), R.id.msg_tz_ckxq).getStringExtra("h5_url"));
        Intent page = open(rows.get("专题页面上线"), R.id.msg_tz_ckxq);
        assertEquals(AgentWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "html.php?id=5", page.getStringExtra("h5_url"));

        // Once the screen is destroyed, the me tab's count must drop to 0 and its
        // mefragment_img_tishi view must hide.
        screen.pause().stop().destroy();
        Harness.waitFor(() -> "0".equals(count.getText().toString()));
        assertFalse(Users.shown(main, R.id.mefragment_img_tishi));
    }

    @Test
    public void commentsTabShowsRepliesAndFeaturedComments() throws Exception {
        // Three fresh accounts: me, the replier, and a third whose like, added to the replier's,
        // makes two.
        String phone = Harness.phone();
        LoginBean me = Harness.register(phone);
        LoginBean replier = Harness.register(Harness.phone());
        String[] others = {replier.getToken(), Harness.register(Harness.phone()).getToken()};
        // Posts my comment on article 4 with repliedId 0, so it starts a thread; the phone suffix
        // keeps its text unique.
        RetrofitClient.getService().getUserComments(Harness.params("token", me.getToken(), "type", "comments", "post_id", "4",
                "content", "我的评论" + phone, "repliedId", "0")).toBlocking().single();
        // The newest first page of article 4's comments starts with the comment just posted, which
        // supplies its id for the reply and the likes.
        CommendBean.DataBean mine = RetrofitClient.getService().getComments(Harness.params("type", "comment_newList", "post_id", "4",
                "page", "1")).toBlocking().single().getData().get(0);
        assertEquals("我的评论" + phone, mine.getComment_content());
        RetrofitClient.getService().getUserComments(Harness.params("token", others[0], "type", "comments", "post_id", "4",
                "content", "回复你" + phone, "repliedId", mine.getComment_ID())).toBlocking().single();
        for (String token : others) { // the second like features it
            RetrofitClient.getService().supportComment(Harness.params("token", token, "type", "support",
                    "comment_id", mine.getComment_ID())).toBlocking().single();
        }
        Harness.login(phone, "123456");

        // Counts of 0 notices and 2 comment messages, the reply and the featuring, badge only the
        // comments tab, and selecting that tab clears its badge.
        MsgActivity screen = messages("0", "2");
        assertFalse(badge(screen, 0));
        assertTrue(badge(screen, 1));
        selectTab(screen, 1);
        assertFalse(badge(screen, 1));
        Map<String, View> rows = rows(screen, Msg_PlFragment.class, 2, R.id.itemzuozhe_tv_type);
        View featured = rows.get("获得精选评论");
        assertEquals("10", text(featured, R.id.itemzuozhe_tv_kl));
        assertEquals("我的评论" + phone, text(featured, R.id.itemzuozhe_tv_pl));
        assertEquals("来自文章 : 交易所合规进展盘点", text(featured, R.id.itemzuozhe_tv_wz));
        // Tapping the article line of the featured comment opens article 4 by news_id.
        assertEquals("4", open(featured, R.id.itemzuozhe_tv_wz).getStringExtra("news_id"));

        View replied = rows.get("评论被回复");
        TextView reply = replied.findViewById(R.id.itemzuozhe_tv_pl);
        // The reply row shows the reply text after " : ", and itemzuozhe_tv_trpl shows the comment
        // it answers.
        assertTrue(reply.getText().toString().endsWith(" : 回复你" + phone));
        assertTrue(text(replied, R.id.itemzuozhe_tv_trpl).endsWith(" : 我的评论" + phone));
        Intent article = open(replied, R.id.itemzuozhe_tv_pl); // the article, at the reply
        assertEquals("4", article.getStringExtra("news_id"));
        // Only the presence of plid is checked, not its value.
        assertTrue(article.hasExtra("plid"));
        ((Spanned) reply.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(reply);
        // The clickable span at the start of the reply text stands for the replier, and tapping it
        // opens AuthorActivity with the replier's uid.
        assertEquals(replier.getUid(), Harness.started(AuthorActivity.class).getStringExtra("author_id"));
    }

    @Test
    public void leavingWhileTheTabsLoadAndALoginAfterLeavingReachNoClosedTab() throws Exception {
        Harness.signIn(); // a fresh user: 4 notices (one page) and no comments
        ActivityController<MsgActivity> screen = Robolectric.buildActivity(MsgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MsgActivity.class).putExtra("tznum", "4").putExtra("plnum", "0")).setup();
        // Waits for the four notices so that the pull below starts a load-more rather than the
        // first load.
        rows(screen.get(), Msg_TzFragment.class, 4, R.id.msg_tz_title);
        View notices = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            notices = f instanceof Msg_TzFragment ? f.getView() : notices;
        }
        // notices: a load-more (its page is empty); comments: the first page (empty); left before either reply
        AuthorActivityTest.pull(notices.findViewById(R.id.zzwz_fragment_smart), notices.findViewById(R.id.zzwz_tab_recycle), -400);
        TabLayout tabs = screen.get().findViewById(R.id.msg_tablayout);
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        // The screen is destroyed while both requests are still out, so their replies reach
        // fragments that are already closed.
        screen.pause().stop().destroy();
        // The test passes if those late replies and the login event below are handled without an
        // exception.
        AuthorActivityTest.settleWithoutCrash();
        // the login the comments tab asks for, made after leaving
        RxBus.getInstance().post(new NameValuePair("loginrefresh", "msg_pl"));
        // Idling delivers the event to any subscriber still registered after the screen is gone.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void signedOutCommentsAndTokenPagesAskForLogin() throws Exception {
        // No sign-in here, since setUp only prepares the backend.
        MsgActivity screen = messages("4", "0");
        Map<String, View> rows = rows(screen, Msg_TzFragment.class, 4, R.id.msg_tz_title);
        // The daily sign-in notice needs a token, so when signed out it opens RegisterActivity
        // with a 请先登录 toast instead of the page.
        Intent login = open(rows.get("每日签到领积分"), R.id.msg_tz_ckxq);
        assertEquals(RegisterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Harness.answered(() -> { // the tab still asks for its list
            selectTab(screen, 1);
            return null;
        });
        // The comments tab's login request carries loginrefresh msg_pl, the same value the login
        // event in the leaving test posts.
        assertEquals("msg_pl", Harness.started(RegisterActivity.class).getStringExtra("loginrefresh"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
