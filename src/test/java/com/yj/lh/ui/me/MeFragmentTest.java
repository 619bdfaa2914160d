/*
 * Robolectric tests for the Me tab fragment: its signed-in and signed-out header, the counts, the
 * banner links, and the entries that lead elsewhere. The bannerLinks helper taps every banner page
 * and collects the screen and URL each one opens. Several tests replace network replies, through
 * Harness.slowNetwork or Users.answering, to check timing, removal of the fragment, and missing
 * data. The rest follow single entries: daily sign-in, the event page, invite sharing, cache
 * cleaning, and the about and user-group copy buttons.
 */
package com.yj.lh.ui.me;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.bean.me.BannerBean;
import com.yj.lh.bean.news.HistoryBean;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.web.AgentWebActivity;
import com.yj.lh.web.AgentWebActivityTest;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.Subscription;
import rx.plugins.RxJavaHooks;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() throws Exception {
        Harness.backend();
    }

    /** Taps each banner page; the screen each opens, with its h5_url. */
    private static Set<String> bannerLinks(MainActivity main) throws Exception {
        // The banner view's first child is the pager whose children are the banner pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.fragment_me_mzbanner)).getChildAt(0);
        // Three pages are tapped, but the returned set has two entries in both tests, so two pages
        // open the same target and the set merges them.
        Harness.waitFor(() -> pager.getChildCount() == 3);
        Set<String> links = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            pager.getChildAt(i).performClick();
            // getNextStartedActivity consumes the intent, so each tap reads only its own.
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The regex drops everything up to the last dot, so "com.yj.lh.web.AgentWebActivity"
            // becomes "AgentWebActivity"; a missing h5_url is written as "null".
            links.add(intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("h5_url"));
        }
        return links;
    }

    @Test
    public void signedInHeaderCountsAndBanner() throws Exception {
        Harness.signIn();
        Users.collect("2");
        // One saved history row, so the history count is expected to read 1.
        new HistoryBean().save();
        // Replies are held back until the latch counts down.
        CountDownLatch slow = Harness.slowNetwork(new ArrayList<>()); // the replies come after the tab's first 500 ms
        MainActivity main;
        try {
            main = Users.meTab();
            // The latch is released only after the tab is up, so the replies reach it late.
            slow.countDown();
            Harness.waitFor(() -> Users.shown(main, R.id.iv_setting_username));
        } finally {
            // Clears the RxJava hooks in finally, so even a failing test leaves later tests on the
            // normal network timing.
            RxJavaHooks.reset();
        }
        assertFalse(Users.shown(main, R.id.iv_setting_login));
        assertEquals("简单的介绍一下自己吧!", Harness.text(main, R.id.iv_setting_label));
        // messages: the four notices; follows, collections, history
        assertEquals(Arrays.asList("4", "0", "1", "1"), Arrays.asList(Harness.text(main, R.id.mefragment_tv_msgnum),
                Harness.text(main, R.id.mefragment_tv_gznum), Harness.text(main, R.id.mefragment_tv_scnum),
                Harness.text(main, R.id.mefragment_tv_lsnum)));
        // With these counts, the hint image next to the messages is shown.
        assertTrue(Users.shown(main, R.id.mefragment_img_tishi));
        // Called again here to obtain the backend's base URL for the expected links.
        String base = Harness.backend();
        assertEquals(new HashSet<>(Arrays.asList("AgentWebActivity " + base + "wk-nn/index.html?token=" + Users.token(),
                "AgentWebActivity " + base + "html.php?id=6")), bannerLinks(main));
        Harness.waitFor(() -> Harness.imagesShown(main.getWindow().getDecorView())); // the avatar and the banner's
    }

    @Test
    public void removedWithinHalfASecondTheTabTakesNoMoreRepliesTimersOrEvents() throws Exception {
        Harness.signIn();
        // MainActivity is set up and idled for a second, so its own startup work is finished
        // before the fragment is added.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        MeFragment me = MeFragment.newInstance();
        List<Thread> held = new ArrayList<>();
        // held collects the threads stalled by the slow network, so they can be joined later.
        CountDownLatch slow = Harness.slowNetwork(held);
        try {
            // The fragment is added and removed at once, before any reply has been released.
            main.getSupportFragmentManager().beginTransaction().add(R.id.framelayout_mains, me).commitNow();
            main.getSupportFragmentManager().beginTransaction().remove(me).commitNow();
            // The log count is taken after removal; any later line under the fragment's tag would
            // mean it still handled a reply.
            int logged = ShadowLog.getLogsForTag(MeFragment.TAG).size();
            slow.countDown();
            // Joining every held thread ensures all replies have been delivered before the check.
            for (Thread t : held) {
                t.join();
            }
            // Advances a further second so any pending timers on the main looper would fire.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(logged, ShadowLog.getLogsForTag(MeFragment.TAG).size());
        } finally {
            RxJavaHooks.reset();
        }
        // The private subscription is read through reflection and must be unsubscribed once the
        // fragment is removed.
        Field bus = MeFragment.class.getDeclaredField("rxSubscriptions"); // its "change" listener
        bus.setAccessible(true);
        assertTrue(((Subscription) bus.get(me)).isUnsubscribed());
    }

    @Test
    public void headerLoadsWithoutBannerOrCountsAndTheSignInLinkKeepsItsQuery() throws Exception {
        Harness.signIn();
        // getBanner and getMessageCount answer as offline and every other call is passed through;
        // the header must still load.
        Users.answering((call, request, reply) -> call.equals("getBanner") || call.equals("getMessageCount") ? Users.OFFLINE : reply, () -> {
            MainActivity main = Users.meTab();
            Harness.waitFor(() -> Users.shown(main, R.id.iv_setting_username));
            return null;
        });
        String link = Harness.backend() + "wk-nn/index.html?from=me";
        // Gson parses this unquoted, leniently written JSON into a single mining banner whose link
        // already has a query.
        BannerBean mining = new Gson().fromJson("{code:200,data:[{type:mining,link_url:'" + link + "'}]}", BannerBean.class);
        Users.answering((call, request, reply) -> call.equals("getBanner") ? Observable.just(mining) : reply, () -> {
            MainActivity main = Users.meTab();
            Harness.waitFor(() -> Users.shown(main, R.id.iv_setting_username));
            Users.click(main, R.id.iv_setting_signin);
            // Because the link already contains "?from=me", the token is appended with "&".
            assertEquals(link + "&token=" + Users.token(), Harness.started(AgentWebActivity.class).getStringExtra("h5_url"));
            return null;
        });
    }

    @Test
    public void signedOutHeaderAndEntriesAskForLogin() throws Exception {
        MainActivity main = Users.meTab();
        assertEquals(new HashSet<>(Arrays.asList("RegisterActivity null", "AgentWebActivity " + Harness.backend() + "html.php?id=6")),
                bannerLinks(main));
        assertTrue(Users.shown(main, R.id.iv_setting_login));
        assertFalse(Users.shown(main, R.id.iv_setting_username));
        for (int id : new int[]{R.id.iv_setting_signin, R.id.item_invite_friends, R.id.iv_setting_head, R.id.iv_setting_login,
                R.id.mefragment_rlbt_gz, R.id.mefragment_rlbt_sc}) {
            Users.click(main, id);
            // Each of the six entries opens registration with "loginrefresh" set to "mefragment".
            assertEquals("mefragment", Harness.started(RegisterActivity.class).getStringExtra("loginrefresh"));
        }
    }

    @Test
    public void dailySignInOpensThePageWithTheTokenWhoseCloseLeavesAtOnce() throws Exception {
        Harness.signIn();
        AgentWebActivity page = Users.eventPage(Users.meTab());
        String url = Harness.backend() + "wk-nn/index.html?token=" + Users.token();
        assertEquals(url, page.getIntent().getStringExtra("h5_url"));
        // A history entry is pushed so the web view could go back; the close button must still
        // finish the page without going back.
        shadowOf(AgentWebActivityTest.page(page)).pushEntryToHistory(url + "#more");
        assertTrue(Users.shown(page, R.id.tv_head_close));
        Users.click(page, R.id.tv_head_close);
        assertTrue(page.isFinishing());
        assertEquals(0, shadowOf(AgentWebActivityTest.page(page)).getGoBackInvocations());
    }

    @Test
    public void eventPageButtonGoesBackToTheFlashTab() throws Exception {
        Harness.signIn();
        MainActivity main = Users.meTab();
        AgentWebActivity page = Users.eventPage(main);
        // The button is found by its label text.
        Users.press(page, "返回看快讯");
        assertTrue(page.isFinishing());
        // After the page finishes, a second of idling lets the tab switch to the flash tab.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(main.chatFragment.isHidden());
        assertTrue(main.meFragment.isHidden());
    }

    @Test
    public void inviteSharesTheQrCodeImage() throws Exception {
        Harness.signIn();
        MainActivity main = Users.meTab();
        Users.click(main, R.id.item_invite_friends);
        // Picks the first share option in the dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(getMainLooper()).idle();
        // The first "ShareSDK" log line records the share and carries the QR-code URL with the
        // user's token.
        assertEquals("Wechat null null " + Harness.backend() + "qr_code.php?token=" + Users.token(),
                ShadowLog.getLogsForTag("ShareSDK").get(0).msg);
    }

    @Test
    public void cleanCacheRemovesTheCacheAndTheReadingHistory() throws Exception {
        Harness.signIn();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        // 4096 zero bytes, so the cache size cannot read 0.00KB before cleaning.
        Files.write(cached.toPath(), new byte[4096]);
        new HistoryBean().save();
        MainActivity main = Users.meTab();
        // Waits until the saved history row is counted.
        Harness.waitFor(() -> "1".equals(Harness.text(main, R.id.mefragment_tv_lsnum)));
        assertFalse("0.00KB".equals(Harness.text(main, R.id.tv_cache)));
        Users.click(main, R.id.item_clean_cache);
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // Cleaning also deletes every HistoryBean row, and both the count and the cache size
        // reset.
        assertTrue(DataSupport.findAll(HistoryBean.class).isEmpty());
        assertEquals("0", Harness.text(main, R.id.mefragment_tv_lsnum));
        assertEquals("0.00KB", Harness.text(main, R.id.tv_cache));
    }

    @Test
    public void aboutAndUserGroupCopyToTheClipboard() throws Exception {
        // The test uses the application's clipboard, the same one the screens copy into.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        MainActivity main = Users.meTab();
        Users.click(main, R.id.item_about_us);
        AboutActivity about = Harness.next(AboutActivity.class);
        assertEquals("v1.0.0", Harness.text(about, R.id.tv_version));
        Users.click(about, R.id.about_bt_gghz);
        // Each about button puts its own value on the clipboard, and the copy toast follows.
        assertEquals("10000000", clipboard.getText().toString());
        Users.click(about, R.id.about_bt_schz);
        assertEquals("example--id", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        Users.click(main, R.id.ll_growpuo);
        GrowUpActivity group = Harness.next(GrowUpActivity.class);
        Users.click(group, R.id.tv_login);
        // The user-group screen shows a non-empty ID, and its login button copies exactly that
        // text.
        assertFalse(Harness.text(group, R.id.tv_wx_n).isEmpty());
        assertEquals(Harness.text(group, R.id.tv_wx_n), clipboard.getText().toString());
    }
}
