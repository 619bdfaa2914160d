/*
 * Opens MainActivity's flash tab against the local backend and drives its RecyclerView as a user
 * would: pulling down to refresh, scrolling to load more, tapping text to expand it, voting bull
 * or bear, and sharing items to each platform. openFlashTab drains the activities started at
 * launch, clicks the tab and waits for the first rows. row finds an item by title in the adapter
 * data, scrolls it into view and returns its bound view, so tests look a row up again after the
 * list rebinds. until polls while moving the looper clock in 20 ms steps. The first test pauses
 * the Choreographer, and the @After hook resumes it.
 */
package com.yj.lh.ui.chat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yanzhenjie.permission.PermissionActivity;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.adapter.FlashStyleItemAdapter;
import com.yj.lh.bean.kuaixun.KuaixunBean;
import com.yj.lh.server.BackendStub;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.ui.login.UserAgreementActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The flash tab of MainActivity: the list, votes and share cards, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlashTabTest {

    @After
    public void framesAgain() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void flashListRefreshesLoadsMoreExpandsAndOpensTheSourceLink() throws Exception {
        // frames only when the clock is moved (else animations move it past the half-second notice)
        ShadowChoreographer.setPaused(true);
        MainActivity main = openFlashTab();
        // smart takes the pull-down gestures and shows the 没有更多数据了 footer; chat_list holds the
        // items.
        RecyclerView list = main.chatFragment.getView().findViewById(R.id.chat_list);
        View smart = main.chatFragment.getView().findViewById(R.id.news_fragment_smart);
        // the first page under its date heading, the notice on top for half a second
        until(() -> Harness.texts(list).startsWith("已经是新内容\n"));
        String screen = Harness.texts(list);
        // Expected order: the notice, the date heading 06月10日 星期一 with three spaces, the time,
        // then the newest seeded title.
        assertTrue(screen, screen.startsWith("已经是新内容\n06月10日   星期一\n11:00\nETH 站上 3500 美元\n"));
        // The notice goes away once the half second has passed under until's 20 ms clock steps.
        until(() -> !Harness.texts(list).contains("已经是新内容"));

        // a newer item: pulling down shows it under today's heading, with the count
        BackendStub.publishFlash("交易所公告维护", "今晚进行系统维护。");
        pullDown(smart);
        until(() -> Harness.texts(list).startsWith("1篇新内容\n"));
        screen = Harness.texts(list);
        // (?s) lets .* span lines; the new item's heading is today's date, so only its shape is
        // matched, and the seeded heading must still follow it.
        assertTrue(screen, screen.matches("(?s)1篇新内容\n\\d\\d月\\d\\d日   星期.\n\\d\\d:\\d\\d\n交易所公告维护\n.*06月10日   星期一\n.*"));
        // A second lets the notice and the refresh settle before scrolling.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // scrolling to the end loads the older items, then nothing more
        list.scrollBy(0, 100000);
        // Scrolling far past the end asks for the next page; more than 12 entries in the data,
        // headers included, shows it was added.
        until(() -> adapter(list).getData().size() > 12);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second scroll asks again and the backend has nothing older, so the footer reads
        // 没有更多数据了.
        list.scrollBy(0, 100000);
        until(() -> Harness.texts(smart).contains("没有更多数据了"));
        assertTrue(Harness.texts(list).contains("BTC 突破 67000 美元"));
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a refresh after loading more has still nothing new
        pullDown(smart);
        // A short idle lets the refresh start before until polls for the notice.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        until(() -> Harness.texts(list).startsWith("已经是新内容"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // a tap on the text opens it to 25 lines, a second one closes it to 3
        TextView text = row(list, "某公链主网升级完成").findViewById(R.id.etv_flash_text);
        assertEquals(3, text.getMaxLines());
        text.performClick();
        assertEquals(25, text.getMaxLines());
        text.performClick();
        assertEquals(3, text.getMaxLines());
        // a tap on 原文链接 opens the link, and does not toggle the text
        assertTrue(text.getText().toString().endsWith("升级后出块时间缩短至2秒。 原文链接"));
        // The tap lands on the link at the end; max lines staying at 3 shows it did not also
        // toggle the text.
        tapOnEnd(text);
        assertEquals(3, text.getMaxLines());
        // The link opens UserAgreementActivity, whose WebView must have loaded the item's source
        // page.
        UserAgreementActivity page = Harness.next(UserAgreementActivity.class);
        assertTrue(Harness.texts(page.getWindow().getDecorView()).contains("原文链接"));
        WebView web = page.findViewById(R.id.webview);
        assertEquals(Harness.backend() + "html.php?id=2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void votesNeedLoginAndUpdateTheRowInPlace() throws Exception {
        MainActivity main = openFlashTab();
        RecyclerView list = main.chatFragment.getView().findViewById(R.id.chat_list);
        View item = row(list, "矿工持仓小幅下降");
        // logged out: a prompt and the login screen
        item.findViewById(R.id.ll2).performClick();
        // The prompt and the login screen come at once, without any request.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Harness.next(RegisterActivity.class);
        // a token the server no longer knows: the refusal changes nothing
        SPUtils.getInstance().put("token", "expired");
        // No assertion here: the counts read after login show that the refusal changed nothing.
        item.findViewById(R.id.ll2).performClick();

        Harness.login("13800000003", "123456");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Counts read as bear|bull from tv11 and tv_22, so 5|1 is five bear and one bull before
        // any vote.
        assertEquals("5|1", String.join("|", counts(list, "矿工持仓小幅下降")));
        item.findViewById(R.id.ll2).performClick();
        // l2 appears on the tapped row at once, before the reply, and is hidden again after about
        // 600 ms.
        assertEquals(View.VISIBLE, item.findViewById(R.id.l2).getVisibility());
        Harness.waitFor(() -> "5|2".equals(String.join("|", counts(list, "矿工持仓小幅下降"))));
        TextView bull = row(list, "矿工持仓小幅下降").findViewById(R.id.tv_22);
        // The count of the side the user voted for takes the colour 0xffffffff.
        assertEquals(0xffffffff, bull.getCurrentTextColor());
        Harness.waitFor(() -> "投票奖励 +2积分".equals(ShadowToast.getTextOfLatestToast()));
        // 600 ms lets the delayed post hide l2 again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, item.findViewById(R.id.l2).getVisibility());
        // bear moves the vote over; bear again withdraws it
        row(list, "矿工持仓小幅下降").findViewById(R.id.ll1).performClick();
        // Bear after bull moves the vote: bear 5 to 6, bull 2 back to 1.
        Harness.waitFor(() -> "6|1".equals(String.join("|", counts(list, "矿工持仓小幅下降"))));
        assertEquals(0xffffffff, ((TextView) row(list, "矿工持仓小幅下降").findViewById(R.id.tv11)).getCurrentTextColor());
        // A second lets the earlier posts finish before the vote is withdrawn.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View bear = row(list, "矿工持仓小幅下降").findViewById(R.id.ll1);
        Harness.answered(bear::performClick);
        assertEquals("5|1", String.join("|", counts(list, "矿工持仓小幅下降")));
        // After withdrawing, the bear count shows 0xFF00D65B instead of the voted colour.
        assertEquals(0xFF00D65B, ((TextView) row(list, "矿工持仓小幅下降").findViewById(R.id.tv11)).getCurrentTextColor());
    }

    @Test
    public void shareCardGoesToEachPlatformWithTheUsersQrCode() throws Exception {
        MainActivity main = openFlashTab();
        RecyclerView list = main.chatFragment.getView().findViewById(R.id.chat_list);
        View item = row(list, "链上Gas费用回落");
        // The row's share panel, hidden until iv_flash_share is tapped.
        View panel = item.findViewById(R.id.flash_rl_share);
        assertEquals(View.GONE, panel.getVisibility());
        item.findViewById(R.id.iv_flash_share).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // logged out: the login screen
        item.findViewById(R.id.kuaixun_share_wx).performClick();
        Harness.next(RegisterActivity.class);

        Harness.login("13800000002", "123456");
        item.findViewById(R.id.kuaixun_share_wx).performClick();
        // A first share of this item earns the 10-point toast.
        Harness.waitFor(() -> "分享奖励 +10积分".equals(ShadowToast.getTextOfLatestToast()));
        FlashStyleItemAdapter adapter = adapter(list);
        assertEquals("链上Gas费用回落|平均Gas费降至近一月低点。", card(adapter));
        // The card's QR image is read back as a bitmap; it must decode to the short_url stored for
        // the logged-in user.
        Bitmap qr = ((BitmapDrawable) ((ImageView) adapter.shareRoot.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        assertEquals(SPUtils.getInstance().getString("short_url"), decode(qr));

        // each platform shares its own item; QQ and QZone ask for storage first
        String[] buttons = {"kuaixun_share_pyq", "kuaixun_share_wb", "kuaixun_share_qq", "kuaixun_share_qqkj"};
        String[] titles = {"某钱包发布安全更新", "BTC 回落至 66000 美元", "某项目完成新一轮融资", "期货持仓量上升"};
        // Every platform gets a different item, so each share is a first share and earns the
        // toast.
        for (int i = 0; i < buttons.length; i++) {
            View shareRow = row(list, titles[i]);
            shareRow.findViewById(R.id.iv_flash_share).performClick();
            // Cleared so the toast polled for below comes from this share.
            ShadowToast.reset();
            // The button id is looked up by its resource name in buttons.
            shareRow.findViewById(main.getResources().getIdentifier(buttons[i], "id", main.getPackageName())).performClick();
            // i == 2 is QQ: storage is asked through PermissionActivity, which is built here,
            // granted both permissions and handed the result.
            if (i == 2) {
                Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
                Activity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's dialog
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                // Request code 1, with 0 (PERMISSION_GRANTED) for both permissions.
                asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0, 0});
            } else if (i == 3) {
                // QZone, coming after QQ, finds storage already granted, so no permission screen
                // starts.
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
            until(() -> "分享奖励 +10积分".equals(ShadowToast.getTextOfLatestToast()));
            // The card now holds the item just shared.
            assertTrue(card(adapter).startsWith(titles[i] + "|"));
        }
        // an item already shared earns nothing more (the next one does)
        ShadowToast.reset();
        View shared = row(list, "链上Gas费用回落").findViewById(R.id.kuaixun_share_wx);
        // Sharing an already shared item again shows no toast, so the one counted below comes from
        // the ETH item alone.
        Harness.answered(shared::performClick);
        View eth = row(list, "ETH 站上 3500 美元");
        eth.findViewById(R.id.iv_flash_share).performClick();
        eth.findViewById(R.id.kuaixun_share_wx).performClick();
        until(() -> "分享奖励 +10积分".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one toast since the reset: the repeat share showed none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aFirstPageThatIsEmptyOrRefusedTakesTheLoadingViewAway() throws Exception {
        MainActivity main = openFlashTab();
        // A second ChatFragment added by hand, so its observer can be fed replies directly.
        ChatFragment tab = new ChatFragment();
        Harness.answered(() -> { // then the stand-in's own reply comes in
            // commitNow attaches the fragment and its view at once, so the list can be laid out
            // before any reply.
            main.getSupportFragmentManager().beginTransaction().add(R.id.framelayout_mains, tab).commitNow();
            RecyclerView list = tab.getView().findViewById(R.id.chat_list);
            assertTrue(laidOut(list).contains("加载中…"));
            // replies to its first request, handed to the tab before the stand-in's own arrives
            tab.observer.onNext(new Gson().fromJson("{\"code\":200,\"data\":{\"flash\":[],\"update_num\":0}}", KuaixunBean.class));
            // An empty flash list with code 200 replaces the loading row with 暂无内容.
            assertTrue(laidOut(list).contains("暂无内容"));
            tab.observer.onNext(new Gson().fromJson("{\"code\":400,\"msg\":\"参数错误\"}", KuaixunBean.class));
            // A reply with code 400 shows the retry row instead.
            assertTrue(laidOut(list).contains("加载失败，点击重试"));
            return null;
        });
    }

    /** The texts of the list once laid out now (without running the looper). */
    private static String laidOut(RecyclerView list) {
        // Exact specs of 720 by 1000 give the list a size without a window, so its current
        // contents are laid out and can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return Harness.texts(list);
    }

    private static MainActivity openFlashTab() throws Exception {
        Harness.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // A second lets the start-up requests finish before the started activities are drained.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Empty loop body: each call takes one entry off the queue, until none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // MainActivity's own permission request at start
        }
        // main_rl_kx is the button that switches to the flash tab.
        main.findViewById(R.id.main_rl_kx).performClick();
        // Waits for the fragment's view and at least one entry in its adapter data.
        until(() -> main.chatFragment.getView() != null
                && adapter(main.chatFragment.getView().findViewById(R.id.chat_list)).getData().size() > 0);
        return main;
    }

    /** Like Harness.waitFor, but lets the clock run too (for the app's delayed posts). */
    private static void until(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds, each a 5 ms real sleep for background threads plus 20 ms of looper
        // time, about 10 s of looper clock in all; the assertTrue after the loop fails if the
        // condition never held.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.call());
    }

    private static FlashStyleItemAdapter adapter(View list) {
        return (FlashStyleItemAdapter) ((RecyclerView) list).getAdapter();
    }

    /** The item row with this title, scrolled into view. */
    private static View row(RecyclerView list, String title) {
        FlashStyleItemAdapter adapter = adapter(list);
        for (int i = 0; i < adapter.getData().size(); i++) {
            KuaixunSectionEntity e = adapter.getData().get(i);
            if (!e.isHeader && title.equals(e.t.getPost_title())) {
                // Data positions are shifted by the adapter's header count to give the adapter
                // position.
                int position = i + adapter.getHeaderLayoutCount();
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The bear and bull counts shown on the row. */
    private static String[] counts(RecyclerView list, String title) {
        View item = row(list, title);
        return new String[]{((TextView) item.findViewById(R.id.tv11)).getText().toString(),
                ((TextView) item.findViewById(R.id.tv_22)).getText().toString()};
    }

    private static void pullDown(View v) {
        // Down 10 px from the top at the middle, ten moves 30 px and 10 ms apart, then up at 300
        // px after 120 ms; the looper then runs the refresh.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + 30 * i, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 300, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** A tap on the last character of the text. */
    private static void tapOnEnd(TextView text) {
        Layout layout = text.getLayout();
        // length - 2 falls on 链, the character before the last, still inside 原文链接.
        int offset = ((Spanned) text.getText()).length() - 2;
        int line = layout.getLineForOffset(offset);
        // x at the glyph's start and y at the middle of its line, both shifted by the padding into
        // view coordinates.
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** The share card's title and text (the card is never on screen). */
    private static String card(FlashStyleItemAdapter adapter) {
        // Title and text joined with |, in the form the share test expects.
        return ((TextView) adapter.shareRoot.findViewById(R.id.tv_share_title)).getText() + "|"
                + ((TextView) adapter.shareRoot.findViewById(R.id.tv_share_contact)).getText();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // read as a pure code: the finder search can miss with the logo in the middle, depending on the content
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
