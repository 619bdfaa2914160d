/*
 * Robolectric tests that drive the login, quick-login, phone-registration, password-reset and
 * terms screens through their views, then check the stored session and the events the flows post.
 * Each test opens RegisterActivity with an optional "loginrefresh" extra, fills fields with type
 * and taps with click, which idles the main looper. Harness.waitFor then polls until the server's
 * reply has been handled. The @Before method subscribes to two buses, and the @After method must
 * release both. The RxBus listener collects each "loginrefresh" value into loginRefresh, and meTab
 * counts the EventBus me-tab refreshes. The smsCode, register and loginCode helpers fetch codes
 * and call the API directly, so the tests can set up and check accounts without the UI.
 */
package com.yj.lh.ui.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.app.event.RefreshMeFragmentEvent;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Counts the me tab's refresh events. */
    public static class MeTab {
        /**
         * Counted once per delivered event, so the tests that expect exactly 1 also fail when a
         * flow posts the refresh twice.
         */
        int refreshes;

        /**
         * Without a thread mode, EventBus delivers on the posting thread, so the count is already
         * updated when the post returns.
         */
        @Subscribe
        public void onRefresh(RefreshMeFragmentEvent event) {
            refreshes++;
        }
    }

    /**
     * The value of every "loginrefresh" pair seen on RxBus, which is the tag of the screen that
     * asked for the login. For example, a login opened with "newsdetails" must add "newsdetails"
     * here once it succeeds.
     */
    private final List<String> loginRefresh = new ArrayList<>();
    private final MeTab meTab = new MeTab();
    private Subscription bus;

    @Before
    public void listen() {
        // Called before any screen is opened, as api() in the author tests also does before using
        // the service.
        Harness.backend();
        // Only pairs named "loginrefresh" are recorded. The "rxbus" pair posted in
        // passwordLoginRefusals is dropped here, which is what lets loginRefresh stay empty there.
        bus = RxBus.getInstance().toObservable(NameValuePair.class).subscribe(p -> {
            if (p.name.equals("loginrefresh")) {
                loginRefresh.add(p.value);
            }
        });
        // This is paired with unregister in @After. EventBus refuses a second registration of the
        // same subscriber, and a leftover registration would keep counting for an old test.
        EventBus.getDefault().register(meTab);
    }

    @After
    public void stopListening() {
        bus.unsubscribe();
        EventBus.getDefault().unregister(meTab);
        // The QQ and WeChat tests set these to a fresh account id. Clearing them keeps one test's
        // social account out of the next test.
        System.clearProperty("sharesdk.user.QQ");
        System.clearProperty("sharesdk.user.Wechat");
    }

    @Test
    public void passwordLoginStoresTheSessionAndRefreshesTheAskingScreen() throws Exception {
        // The "newsdetails" extra is expected back on the loginrefresh bus once the login
        // finishes, as checked at the end of this test.
        RegisterActivity login = open("newsdetails");
        type(login, R.id.et_phone, "13800000003");
        type(login, R.id.et_phone_pwd, "123456");
        click(login, R.id.tv_login);
        // The screen only finishes after the server reply is handled, so this poll is what waits
        // for the login.
        Harness.waitFor(login::isFinishing);
        assertEquals("3", SPUtils.getInstance().getString("user_id"));
        // Only the token's length is checked, not its value.
        assertEquals(32, SPUtils.getInstance().getString("token").length());
        assertFalse(SPUtils.getInstance().getString("short_url").isEmpty());
        assertEquals(1, meTab.refreshes);
        assertTrue(loginRefresh.toString(), loginRefresh.contains("newsdetails"));
    }

    @Test
    public void passwordLoginRefusals() throws Exception {
        // closed while its login is under way, and before a quick login's news: neither reaches it
        ActivityController<RegisterActivity> closed = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("loginrefresh", "msg_pl")).setup();
        type(closed.get(), R.id.et_phone, "13800000003");
        type(closed.get(), R.id.et_phone_pwd, "123456");
        closed.get().findViewById(R.id.tv_login).performClick(); // its reply waits for the main looper
        // The screen is destroyed before the reply is handled. Every check below shows that the
        // late reply changed nothing.
        closed.pause().stop().destroy();
        // An unrelated pair posted after the destroy must not make the closed screen react.
        RxBus.getInstance().post(new NameValuePair("rxbus", "RxBus Info!!!"));
        Thread.sleep(1000); // the stand-in's reply
        // Queued replies only run during this idle. After it, an empty token, an empty
        // loginRefresh and a zero count prove that the destroyed screen neither stored a session
        // nor announced one.
        shadowOf(getMainLooper()).idle();
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertTrue(loginRefresh.isEmpty());
        assertEquals(0, meTab.refreshes);

        // The remaining refusals come in the order the screen checks them: empty phone, empty
        // password, wrong password, unknown account.
        RegisterActivity login = open("msg_pl");
        click(login, R.id.tv_login);
        // The empty-field toasts are already showing when click returns, so they need no waitFor.
        // The two server refusals below do.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000003");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone_pwd, "654321");
        click(login, R.id.tv_login);
        Harness.waitFor(() -> "密码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        // A number from Harness.phone() has no account yet, as the registrations below also rely
        // on, so the server answers with the unknown-account toast.
        type(login, R.id.et_phone, Harness.phone());
        click(login, R.id.tv_login);
        Harness.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After all four refusals the screen is still open, with no token and no loginrefresh
        // post.
        assertFalse(login.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertTrue(loginRefresh.isEmpty());
    }

    @Test
    public void qqAccountNotYetBoundIsBoundToAPhoneByCode() throws Exception {
        // The nanoTime suffix makes a QQ id the server has never seen, so the sign-in asks for a
        // phone to bind.
        System.setProperty("sharesdk.user.QQ", "qq" + System.nanoTime());
        RegisterActivity login = open("zzxq");
        click(login, R.id.ll_qq);
        // The bind dialog only appears after the social sign-in reply, hence the poll.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // The dialog's content view is the root that the View overloads of type and click search.
        View dialog = ((LoginDialog) ShadowDialog.getLatestDialog()).getContentView();
        String phone = Harness.phone();
        type(dialog, R.id.et_phone, phone);
        // Tapping send starts the countdown at once, so the button already reads "60" after
        // click's idle.
        click(dialog, R.id.tv_send_sms);
        assertEquals("60", ((TextView) dialog.findViewById(R.id.tv_send_sms)).getText().toString());
        // smsCode first waits for the screen's own "sent" toast, so the code is fetched only after
        // the request went out.
        type(dialog, R.id.et_phone_code, smsCode(phone));
        click(dialog, R.id.tv_login);
        Harness.waitFor(login::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(32, SPUtils.getInstance().getString("token").length());
        assertTrue(loginRefresh.contains("zzxq"));
        // A password login with "-" is refused with 403 rather than as an unknown account, which
        // shows the bind created an account for this phone.
        assertEquals(403, loginCode(phone, "-")); // the phone has an account now (one without password)
    }

    @Test
    public void weChatWithoutBindingThenStraightIn() throws Exception {
        // the bind dialog closed with the x: an account without phone; the next WeChat sign-in goes straight in
        System.setProperty("sharesdk.user.Wechat", "wx" + System.nanoTime());
        RegisterActivity login = open(null);
        click(login, R.id.ll_wx);
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // Closing the dialog with its cancel icon still completes the login, with no phone
        // attached.
        click(((LoginDialog) ShadowDialog.getLatestDialog()).getContentView(), R.id.iv_login_cancel1);
        Harness.waitFor(login::isFinishing);
        String uid = SPUtils.getInstance().getString("user_id");
        // SPUtils clear(true) commits synchronously, so the second sign-in starts with no stored
        // user.
        SPUtils.getInstance().clear(true);
        login = open(null);
        click(login, R.id.ll_wx);
        // The same WeChat id is still set, so this sign-in finishes without a dialog and must come
        // back with the first user's id.
        Harness.waitFor(login::isFinishing);
        assertEquals(uid, SPUtils.getInstance().getString("user_id"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void quickLoginBySmsCodeClosesTheLoginScreen() throws Exception {
        RegisterActivity login = open("msg_pl");
        // The quick-login link starts QuickLoginActivity, which Harness.next returns.
        click(login, R.id.tv_login1);
        QuickLoginActivity quick = Harness.next(QuickLoginActivity.class);
        String phone = Harness.phone();
        type(quick, R.id.et_phone, phone);
        click(quick, R.id.tv_send_sms);
        TextView send = quick.findViewById(R.id.tv_send_sms);
        assertEquals("60", send.getText().toString());
        String code = smsCode(phone);
        // Dropping the first digit makes a code that surely differs from the real one. Its refusal
        // is showing as soon as click returns.
        type(quick, R.id.et_phone_code, code.substring(1));
        click(quick, R.id.tv_login);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(quick, R.id.et_phone_code, code);
        click(quick, R.id.tv_login);
        Harness.waitFor(quick::isFinishing);
        // Finishing the quick login also finishes the login screen behind it.
        assertTrue(login.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(32, SPUtils.getInstance().getString("token").length());
        assertTrue(loginRefresh.contains("msg_pl"));
        assertEquals(1, meTab.refreshes);
        // Sixty-one seconds of looper time run the 60-second countdown out, so the button's label
        // and clickability come back.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void phoneRegistrationLogsInAndClosesTheLoginScreen() throws Exception {
        RegisterActivity login = open("fsgz");
        click(login, R.id.tv_register);
        PhoneRegisterActivity reg = Harness.next(PhoneRegisterActivity.class);
        String phone = Harness.phone();
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.tv_send_sms);
        type(reg, R.id.et_phone_code, smsCode(phone));
        type(reg, R.id.ed_password, "abc123");
        // "abc12" against "abc123": the mismatch is refused before anything is sent.
        type(reg, R.id.ed_ps, "abc12");
        click(reg, R.id.tv_login);
        assertEquals("2次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.ed_ps, "abc123");
        click(reg, R.id.tv_login);
        Harness.waitFor(reg::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(loginRefresh.contains("fsgz"));
        // The server accepts the password chosen during registration.
        assertEquals(200, loginCode(phone, "abc123"));

        // the same phone a second time: refused, nothing stored
        SPUtils.getInstance().clear(true);
        // Opened directly, without an SMS code. The test waits for the duplicate-phone refusal and
        // then checks that nothing was stored.
        reg = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        type(reg, R.id.et_phone, phone);
        type(reg, R.id.ed_password, "x");
        type(reg, R.id.ed_ps, "x");
        click(reg, R.id.tv_login);
        Harness.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("token"));
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        String phone = Harness.phone();
        // The account is made through the API with the old password, so only the reset is driven
        // through the UI.
        register(phone, "old123");
        RegisterActivity login = open(null);
        click(login, R.id.tv_forgetpassword);
        ForgetPassWordActivity forget = Harness.next(ForgetPassWordActivity.class);
        type(forget, R.id.et_phone, phone);
        click(forget, R.id.tv_send_sms);
        String code = smsCode(phone);
        type(forget, R.id.tv_ps, "new456");
        type(forget, R.id.ed_ps1, "new456");
        // This picks a code sure to be wrong. If the real code is "0000" it types "1111",
        // otherwise "0000"; for example, a code of "4821" leads to "0000".
        type(forget, R.id.et_phone_code, "0000".equals(code) ? "1111" : "0000");
        click(forget, R.id.tv_login);
        Harness.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        type(forget, R.id.et_phone_code, code);
        click(forget, R.id.tv_login);
        Harness.waitFor(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, loginCode(phone, "new456"));
        // After the reset, the new password logs in and the old one gets 403.
        assertEquals(403, loginCode(phone, "old123"));
    }

    @Test
    public void userAgreementAndAdPage() throws Exception {
        RegisterActivity login = open(null);
        click(login, R.id.tv_user_agreement);
        UserAgreementActivity terms = Harness.next(UserAgreementActivity.class);
        WebView web = terms.findViewById(R.id.webview);
        // The terms screen loads a bundled asset when no "path" extra is given.
        assertEquals("file:///android_asset/service_terms.html", shadowOf(web).getLastLoadedUrl());
        TextView title = terms.findViewById(R.id.tv_head_title);
        assertEquals("用户协议", title.getText().toString());
        // On the terms screen, the page's own title replaces the header. On the ad screen below, a
        // "title" extra keeps it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "服务条款");
        assertEquals("服务条款", title.getText().toString());
        // The terms screen hides the header's right button, which the ad screen uses.
        assertEquals(View.GONE, terms.findViewById(R.id.iv_head_right).getVisibility());

        // an ad of the news feed: keeps its title; the header button offers the system browser
        String url = Harness.backend() + "html.php?id=2";
        UserAgreementActivity ad = Robolectric.buildActivity(UserAgreementActivity.class,
                new Intent().putExtra("title", "广告页").putExtra("path", url)).setup().get();
        web = ad.findViewById(R.id.webview);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "页面标题");
        assertEquals("广告页", ((TextView) ad.findViewById(R.id.tv_head_title)).getText().toString());
        click(ad, R.id.iv_head_right);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog and then idling lets the screen start the browser intent, which is
        // read back next.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent browser = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }

    /**
     * A null tag adds no extra at all. setup() takes the activity through create, start and resume
     * before it is returned.
     */
    private static RegisterActivity open(String loginRefresh) {
        Intent intent = new Intent();
        if (loginRefresh != null) {
            intent.putExtra("loginrefresh", loginRefresh);
        }
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        // This goes through the decor view so that the same View overload serves both activities
        // and dialog content.
        type(activity.getWindow().getDecorView(), id, text);
    }

    /**
     * Any id whose view is a TextView works, EditTexts included.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        // performClick returns true only when a click listener is attached, so a tap on an unwired
        // view fails here. The idle then lets posted UI work and toasts run.
        assertTrue(root.findViewById(id).performClick());
        shadowOf(getMainLooper()).idle();
    }

    /** The code of the SMS the user receives: waits for the screen's own request, then asks for a new one. */
    private static String smsCode(String phone) throws Exception {
        // Either toast is accepted because the screens word the "code sent" message differently.
        Harness.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())
                || "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting keeps this toast from satisfying the next toast check or poll.
        ShadowToast.reset();
        return Harness.smsCode(phone);
    }

    /** Registers a phone account through the app's API. */
    private static void register(String phone, String password) {
        // Harness.params takes alternating keys and values.
        HashMap<String, String> params = Harness.params("regtype", "mobile", "phone", phone,
                "code", Harness.smsCode(phone), "password", password);
        // toBlocking().single() waits on this thread for the one reply.
        assertEquals(200, RetrofitClient.getService().register(params).toBlocking().single().getCode());
    }

    /** The server's answer to a password login. */
    private static int loginCode(String phone, String password) {
        // The same password login the app sends, used to check with 200 or 403 which password the
        // server accepts.
        HashMap<String, String> params = Harness.params("loginType", "password", "phone", phone, "password", password);
        return RetrofitClient.getService().login(params).toBlocking().single().getCode();
    }
}
