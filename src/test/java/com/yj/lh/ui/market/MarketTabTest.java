/*
 * Robolectric tests of MainActivity's market tab: sorting the coin list, the currency popup,
 * pull-to-refresh and load-more, and the quote colours chosen in MeChangeHqColorActivity. openMain
 * prepares the backend and starts the activity. waitForMarket polls until the first row shows an
 * expected coin and the currency header is enabled again, which marks the end of a load. row and
 * background read the list's bound view holders, and pick checks and drives the currency popup.
 * tap and drag build raw touch events for the views driven by gesture rather than by performClick.
 */
package com.yj.lh.ui.market;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.ui.me.MeChangeHqColorActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The market tab of MainActivity and its quote colours, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MarketTabTest {

    /**
     * The change label's backgrounds. By default a rising coin is red and a falling one green, and
     * this is reversed after "lzhd" is chosen.
     */
    private static final int RED = 0xFFE53935, GREEN = 0xFF43A047;

    @Test
    public void coinListSortsFlipsChangesCurrencyRefreshesAndEnds() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.main_rl_market).performClick();
        View root = waitForMarket(main, "BTC");
        // A row reads rank, symbol, market cap, currency sign, price and 24h change.
        assertEquals("1 BTC 1321000000000 $ 67012.50 +2.35%", row(root, 0));
        assertEquals("4 BNB 88200000000 $ 598.30 -1.25%", row(root, 3));

        // each column sorts; a second tap on it flips the order; the header is locked while loading
        String[][] sorts = {{"hq_btll_mcsz", "LTC", "BTC"}, {"hq_btll_zxjg", "BTC", "TRX"}, {"hq_btll_24zd", "SOL", "DOT"}};
        for (String[] sort : sorts) {
            // The ids are looked up by name because the table holds them as strings.
            View button = root.findViewById(main.getResources().getIdentifier(sort[0], "id", main.getPackageName()));
            for (int i = 1; i <= 2; i++) {
                button.performClick();
                // Checked right after the tap, before the reply arrives: the header stays disabled
                // for the whole load.
                assertFalse(root.findViewById(R.id.hq_btll_bz).isEnabled());
                waitForMarket(main, sort[i]);
                assertTrue(button.isEnabled());
            }
        }
        // After the 24h-change column is flipped, DOT leads the list.
        assertEquals("1 DOT 9800000000 $ 7.05 -3.3%", row(root, 0));

        // the currency popup: the chosen one is highlighted, a pick reloads in that currency
        root.findViewById(R.id.hq_btll_bz).performClick();
        // USD must be the highlighted entry; index 1 picks CNY.
        pick(main, "USD", 1);
        waitForMarket(main, "DOT");
        // The header label shows the picked currency code.
        assertEquals("CNY", ((TextView) root.findViewById(R.id.hq_text_bz)).getText().toString());
        assertEquals("1 DOT 69776000000 ￥ 50.20 -3.3%", row(root, 0));
        tap(root.findViewById(R.id.hq_btll_bz));
        // Now CNY is highlighted, and index 2 picks BTC, hence the ฿ prices.
        pick(main, "CNY", 2);
        waitForMarket(main, "DOT");
        assertEquals("1 DOT 146241 ฿ 0.0001052 -3.3%", row(root, 0));

        // pulling down reloads with the same choices; pulling up finds no more
        View smart = root.findViewById(R.id.hq_smart);
        drag(smart, 300);
        // Two seconds of looper time let the refresh layout's delayed work run before the list is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForMarket(main, "DOT");
        assertEquals("1 DOT 146241 ฿ 0.0001052 -3.3%", row(root, 0));
        RecyclerView list = root.findViewById(R.id.hq_recycle);
        // Scrolled to the end so that the upward drag asks for more rows.
        list.scrollBy(0, 100000);
        drag(smart, -300);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Harness.texts(smart).contains("没有更多数据了"));
        // The load-more added nothing: the list still has 13 rows.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void quoteColoursAreStoredAndUsedWhenTheMarketTabIsShownAgain() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.main_rl_market).performClick();
        View root = waitForMarket(main, "BTC");
        // Row 0 is BTC at +2.35% and row 3 is BNB at -1.25%, so the default colours are red for up
        // and green for down.
        assertEquals(RED, background(root, 0));
        assertEquals(GREEN, background(root, 3));

        main.findViewById(R.id.main_rl_me).performClick();
        shadowOf(getMainLooper()).idle();
        main.meFragment.getView().findViewById(R.id.item_hq_color).performClick();
        MeChangeHqColorActivity colours = Harness.next(MeChangeHqColorActivity.class);
        TextView redUp = colours.findViewById(R.id.me_bttext_hzld);
        TextView greenUp = colours.findViewById(R.id.me_bttext_lzhd);
        // colorMain marks the option that is currently chosen.
        int main1 = colours.getResources().getColor(R.color.colorMain);
        assertEquals(main1, redUp.getCurrentTextColor());
        greenUp.performClick();
        assertEquals("设置成功：绿涨红跌", ShadowToast.getTextOfLatestToast());
        // The choice is stored under MARKET_COLOR as "lzhd".
        assertEquals("lzhd", SPUtils.getInstance().getString("MARKET_COLOR"));
        assertEquals(main1, greenUp.getCurrentTextColor());
        shadowOf(getMainLooper()).idle();
        // Tapping the chosen option again only reports that it is already set.
        greenUp.performClick();
        assertEquals("已设置：绿涨红跌", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        colours.findViewById(R.id.tv_head_back).performClick();
        assertTrue(colours.isFinishing());
        shadowOf(getMainLooper()).idle();

        main.findViewById(R.id.main_rl_market).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The same list view is rebound from the stored choice once the tab is shown again, so the
        // colours are now reversed.
        assertEquals(GREEN, background(root, 0));
        assertEquals(RED, background(root, 3));
    }

    private static MainActivity openMain() throws Exception {
        // Prepared before the activity is created, since its fragments load at once.
        Harness.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // One second of looper time lets the start-up work posted with delays run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** Waits until the first row shows this coin and the header is unlocked; returns the tab's view. */
    private static View waitForMarket(MainActivity main, String firstSymbol) throws Exception {
        // marketFragment stays null until the tab is first shown, and its view can be missing, so
        // each part is guarded before it is read.
        Harness.waitFor(() -> main.marketFragment != null && main.marketFragment.getView() != null
                && main.marketFragment.getView().findViewById(R.id.hq_btll_bz).isEnabled()
                && row(main.marketFragment.getView(), 0).startsWith("1 " + firstSymbol + " "));
        return main.marketFragment.getView();
    }

    /** A row's number, coin, market cap, price and 24h change. */
    private static String row(View root, int index) {
        RecyclerView list = root.findViewById(R.id.hq_recycle);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        if (holder == null) {
            // An unbound row reads as empty, so waitForMarket's prefix check keeps polling instead
            // of throwing.
            return "";
        }
        // The row's texts come line by line. Trimming them and turning newlines into spaces gives
        // the one-line form the asserts compare against.
        return Harness.texts(holder.itemView).trim().replace('\n', ' ');
    }

    private static int background(View root, int index) {
        RecyclerView list = root.findViewById(R.id.hq_recycle);
        View change = list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.marketitem_text_zd);
        // The change label's background is a GradientDrawable, and the default colour of its
        // ColorStateList is the colour shown.
        return ((GradientDrawable) change.getBackground()).getColor().getDefaultColor();
    }

    /** In the open currency popup: checks the highlighted entry, then picks the one at this index. */
    private static void pick(MainActivity main, String highlighted, int index) {
        // Idled first so that the popup opened by the tap is showing before it is looked up.
        shadowOf(getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView options = popup.getContentView().findViewById(R.id.bzpopup_recycle);
        // The popup's order of entries, which the index passed in refers to: 1 is CNY, 2 is BTC.
        String[] codes = {"USD", "CNY", "BTC", "ETH", "BCH"};
        for (int i = 0; i < codes.length; i++) {
            TextView option = (TextView) options.findViewHolderForAdapterPosition(i).itemView;
            // Only the highlighted code should use colorMain. The code is passed as the assert
            // message, so a failure names the entry.
            int expected = main.getResources().getColor(codes[i].equals(highlighted) ? R.color.colorMain : R.color.colorMinorText);
            assertEquals(codes[i], expected, option.getCurrentTextColor());
        }
        options.findViewHolderForAdapterPosition(index).itemView.performClick();
        // Picking an entry closes the popup.
        assertFalse(popup.isShowing());
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at (5, 5), 50 ms apart.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts near the top when pulling down and near the bottom when pulling up. For
        // example, dy = -300 on a view 1000 high starts at y 990 and ends at 690.
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each covering a tenth of dy.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(getMainLooper()).idle();
    }
}
