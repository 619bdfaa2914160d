package com.yj.lh.ui.me;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.bean.news.HistoryBean;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.web.AgentWebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() throws Exception {
        Users.setUp();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps every banner page and returns the h5_url of each page that opens the web container. */
    private static Set<String> bannerLinks(MainActivity main) throws Exception {
        ViewGroup banner = main.findViewById(R.id.fragment_me_mzbanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        Harness.waitFor(() -> pager.getChildCount() == 3);
        Set<String> links = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            pager.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            links.add(intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("h5_url"));
        }
        return links;
    }

    @Test
    public void signedInHeaderCountsAndBanner() throws Exception {
        Users.signIn();
        Users.collect("2");
        new HistoryBean().save();
        // a slow network: the replies come after the tab's first 500 ms
        CountDownLatch slow = new CountDownLatch(1);
        ExecutorService network = Executors.newCachedThreadPool();
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(task -> network.execute(() -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            task.run();
        })));
        MainActivity main;
        try {
            main = Users.meTab();
            slow.countDown();
            Harness.waitFor(() -> Users.shown(main, R.id.iv_setting_username));
        } finally {
            RxJavaHooks.reset();
        }
        assertFalse(Users.shown(main, R.id.iv_setting_login));
        assertEquals("简单的介绍一下自己吧!", text(main, R.id.iv_setting_label));
        assertEquals("4", text(main, R.id.mefragment_tv_msgnum)); // the four notices, no comment messages yet
        assertTrue(Users.shown(main, R.id.mefragment_img_tishi));
        assertEquals("1", text(main, R.id.mefragment_tv_scnum));
        assertEquals("0", text(main, R.id.mefragment_tv_gznum));
        assertEquals("1", text(main, R.id.mefragment_tv_lsnum));

        String base = Harness.backend();
        Set<String> expected = new HashSet<>();
        expected.add("AgentWebActivity " + base + "wk-nn/index.html?token=" + Users.token()); // mining, needtoken
        expected.add("AgentWebActivity " + base + "html.php?id=6"); // other
        assertEquals(expected, bannerLinks(main));
    }

    @Test
    public void signedOutHeaderAndEntriesAskForLogin() throws Exception {
        MainActivity main = Users.meTab();
        Set<String> expected = new HashSet<>();
        expected.add("RegisterActivity null"); // mining, needtoken
        expected.add("AgentWebActivity " + Harness.backend() + "html.php?id=6");
        assertEquals(expected, bannerLinks(main));
        assertTrue(Users.shown(main, R.id.iv_setting_login));
        assertFalse(Users.shown(main, R.id.iv_setting_username));
        for (int id : new int[]{R.id.iv_setting_signin, R.id.item_invite_friends, R.id.iv_setting_head, R.id.iv_setting_login,
                R.id.mefragment_rlbt_gz, R.id.mefragment_rlbt_sc}) {
            Users.click(main, id);
            assertEquals("mefragment", Users.next(RegisterActivity.class).getStringExtra("loginrefresh"));
        }
    }

    @Test
    public void dailySignInOpensThePageWithTheToken() throws Exception {
        Users.signIn();
        MainActivity main = Users.meTab();
        Harness.waitFor(() -> Users.shown(main, R.id.iv_setting_username));
        Users.click(main, R.id.iv_setting_signin);
        assertEquals(Harness.backend() + "wk-nn/index.html?token=" + Users.token(),
                Users.next(AgentWebActivity.class).getStringExtra("h5_url"));
    }

    @Test
    public void inviteSharesTheQrCodeImage() throws Exception {
        Users.signIn();
        MainActivity main = Users.meTab();
        Users.click(main, R.id.item_invite_friends);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(getMainLooper()).idle();
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertEquals("Wechat null null " + Harness.backend() + "qr_code.php?token=" + Users.token(), shared);
    }

    @Test
    public void cleanCacheRemovesTheCacheAndTheReadingHistory() throws Exception {
        Users.signIn();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        new HistoryBean().save();
        MainActivity main = Users.meTab();
        Harness.waitFor(() -> "1".equals(text(main, R.id.mefragment_tv_lsnum)));
        String before = text(main, R.id.tv_cache);
        assertFalse(before, "0.00KB".equals(before));
        Users.click(main, R.id.item_clean_cache);
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertEquals(0, DataSupport.findAll(HistoryBean.class).size());
        assertEquals("0", text(main, R.id.mefragment_tv_lsnum));
        assertEquals("0.00KB", text(main, R.id.tv_cache));
    }
}
