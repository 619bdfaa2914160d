/*
 * Exercises MyProfileActivity, and the screens it leads to, against the test backend, with
 * Robolectric running the dialogs and the main looper. Most tests open the profile either from the
 * me tab or directly, and wait until the server's copy of the user fills the phone row. Edits then
 * go through the same dialogs a user sees. Results are checked on screen and also by fetching the
 * user again through editInfo with only a token. Helpers find a dialog's EditText by searching its
 * views, and fire a NumberPicker's change listener by hand. Further tests cover the avatar upload,
 * platform binding, the SMS password change and logging out.
 */
package com.yj.lh.ui.me;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaiky.imagespickers.ImageSelectorActivity;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.app.BaseApplication;
import com.yj.lh.bean.me.UserInfo;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.ui.login.ChangePassWordActivity;
import com.yj.lh.widget.ChooseSex;
import com.yj.lh.widget.custom.ConfirmDialog;
import com.yj.lh.widget.item_view;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    @Before
    public void setUp() throws Exception {
        // Prepares the backend before each test; no test starts signed in.
        Harness.backend();
    }

    private static String value(Activity profile, int id) {
        // item_view rows expose the text they show through getValue.
        return ((item_view) profile.findViewById(id)).getValue();
    }

    private static EditText editText(View v) {
        // Searches depth-first with children in order, so the first EditText at any depth wins; a
        // view tree without one yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    /** Types into the edit dialog that the row opens and taps 确定. */
    private static void edit(Activity profile, int row, String text) {
        Users.click(profile, row);
        // The row's tap shows an AlertDialog, which is read back as the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(text);
        // Pressing the positive button and then idling lets the save request and any toast run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The profile screen once the server's copy of the user is shown. */
    private static MyProfileActivity profile(String phone) throws Exception {
        // With no intent extras the screen loads the signed-in user itself; the wait on the phone
        // row marks when that load is on screen.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        Harness.waitFor(() -> phone.equals(value(profile, R.id.profile_phone)));
        return profile;
    }

    private static UserInfo serverCopy(String token) {
        // editInfo with only a token returns the user as stored; other calls pass extra fields to
        // change it.
        return RetrofitClient.getService().editInfo(Harness.params("token", token)).toBlocking().single();
    }

    @Test
    public void editsFromTheMeTabAreKept() throws Exception {
        Harness.signIn();
        MainActivity main = Users.meTab();
        Harness.waitFor(() -> Users.shown(main, R.id.iv_setting_username));
        Users.click(main, R.id.iv_setting_head);
        MyProfileActivity profile = Harness.next(MyProfileActivity.class);
        // A nickname of a single space is refused, so blanks count as empty.
        edit(profile, R.id.profile_nicename, " ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        edit(profile, R.id.profile_nicename, "新昵称");
        Harness.waitFor(() -> "新昵称".equals(value(profile, R.id.profile_nicename)));
        edit(profile, R.id.profile_abs, "写点介绍");
        Harness.waitFor(() -> "写点介绍".equals(value(profile, R.id.profile_abs)));
        Users.click(profile, R.id.profile_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        // Choosing women_rl and confirming with yes sets the row to 女.
        sex.findViewById(R.id.women_rl).performClick();
        sex.findViewById(R.id.yes).performClick();
        Harness.waitFor(() -> "女".equals(value(profile, R.id.profile_sex)));
        ChooseSex chooser = new ChooseSex(profile); // built in code
        chooser.setName("女");
        // setName fills the name_sex text view.
        assertEquals("女", ((TextView) chooser.findViewById(R.id.name_sex)).getText().toString());
        Users.click(profile, R.id.profile_birthday);
        Dialog date = ShadowDialog.getLatestDialog();
        // In these tests the year picker's value maps to 1900 plus the value: 90 gives 1990, 123
        // gives 2023, and 124 gives 2024.
        pick(date, R.id.snp_year, 90);
        Harness.answered(() -> date.findViewById(R.id.tv_confirm).performClick()); // the me tab reloads the user
        assertTrue(value(profile, R.id.profile_birthday).startsWith("1990-"));
        // The me tab shows the new nickname and introduction without being reopened.
        assertEquals("新昵称", Harness.text(main, R.id.iv_setting_username));
        assertEquals("写点介绍", Harness.text(main, R.id.iv_setting_label));
        UserInfo kept = serverCopy(Users.token());
        // The birthday compared is the string the row shows, so the server must keep exactly that
        // year-month-day text.
        assertArrayEquals(new String[]{"新昵称", "写点介绍", "女", value(profile, R.id.profile_birthday)},
                new String[]{kept.getNickname(), kept.getAbstract(), kept.getSex(), kept.getBirthday()});
    }

    /** Turns the date dialog's picker id to value as a user's scroll does. */
    private static void pick(Dialog date, int id, int value) {
        NumberPicker picker = date.findViewById(id);
        // NumberPicker.setValue does not notify its listener, so the change and the old value are
        // passed to the listener the shadow recorded, as a scroll would pass them.
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void birthdayDayStaysInTheChosenMonth() throws Exception {
        MyProfileActivity profile = profile(Harness.signIn());
        Users.click(profile, R.id.profile_birthday);
        Dialog date = ShadowDialog.getLatestDialog();
        // Month and day pickers are zero-based: month 0 is January, month 3 is April, and day 30
        // is the 31st.
        pick(date, R.id.snp_month, 0);
        pick(date, R.id.snp_date, 30); // January 31st, then April
        pick(date, R.id.snp_month, 3);
        date.findViewById(R.id.tv_confirm).performClick();
        // Only the month and day changed, so the year is the current one; April has 30 days, so
        // the 31st becomes the 30th.
        String april30 = Calendar.getInstance().get(Calendar.YEAR) + "-04-30";
        Harness.waitFor(() -> april30.equals(value(profile, R.id.profile_birthday)));
        Users.click(profile, R.id.profile_birthday);
        date = ShadowDialog.getLatestDialog();
        pick(date, R.id.snp_year, 124);
        pick(date, R.id.snp_month, 1);
        pick(date, R.id.snp_date, 28); // 2024-02-29, then a year without it
        pick(date, R.id.snp_year, 123);
        // Going from 2024 to 2023 clamps the day from value 28, the 29th, to 27, the 28th, because
        // February 2023 has 28 days.
        assertEquals(27, ((NumberPicker) date.findViewById(R.id.snp_date)).getValue());
        date.findViewById(R.id.tv_confirm).performClick();
        Harness.waitFor(() -> "2023-02-28".equals(value(profile, R.id.profile_birthday)));
    }

    @Test
    public void avatarIsUploadedAndPlatformsAreBound() throws Exception {
        // A second account bound to the QQ id qq- plus its phone makes a later QQ bind by the
        // signed-in user collide.
        String other = Harness.phone();
        String otherToken = Harness.register(other).getToken();
        RetrofitClient.getService().editInfo(Harness.params("token", otherToken, "qqId", "qq-" + other)).toBlocking().single();
        String phone = Harness.signIn();
        MyProfileActivity profile = profile(phone);
        Users.click(profile, R.id.item_head_img);
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "head.png");
        // The image holds the phone's bytes so the uploaded copy can be recognised by its content.
        Files.write(image.toPath(), phone.getBytes("UTF-8"));
        // Returns an OK result from the picker whose select_result holds the one file path, in the
        // form ImageSelectorActivity returns it.
        shadowOf(profile).receiveResult(Harness.started(ImageSelectorActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(image.getPath()))));
        // After the upload, the head image URL points under /uploads/; it is then downloaded and
        // must hold the same bytes.
        Harness.waitFor(() -> BaseApplication.userInfo.getHeadimg().contains("/uploads/"));
        try (InputStream in = new URL(BaseApplication.userInfo.getHeadimg()).openStream()) {
            assertEquals(phone, new String(in.readAllBytes(), "UTF-8"));
        }

        System.setProperty("sharesdk.user." + QQ.NAME, "qq-" + other); // bound to the other account
        Users.click(profile, R.id.profile_qq);
        // The bind is refused with 该账号已绑定其他用户, and the row stays 未绑定.
        Harness.waitFor(() -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", value(profile, R.id.profile_qq));
        int[] rows = {R.id.profile_wx, R.id.profile_qq, R.id.profile_wb};
        String[] platforms = {Wechat.NAME, QQ.NAME, SinaWeibo.NAME};
        for (int i = 0; i < rows.length; i++) {
            // Each platform reports its own name followed by the phone as the user id.
            System.setProperty("sharesdk.user." + platforms[i], platforms[i] + phone);
            Users.click(profile, rows[i]);
            // The row id is copied to a local that the lambda can capture, since i keeps changing.
            int row = rows[i];
            Harness.waitFor(() -> "已绑定".equals(value(profile, row)));
        }
        UserInfo kept = serverCopy(Users.token());
        // The server keeps exactly those three ids, in the order Wechat, QQ, SinaWeibo.
        assertArrayEquals(new String[]{"Wechat" + phone, "QQ" + phone, "SinaWeibo" + phone},
                new String[]{kept.getWpid(), kept.getQid(), kept.getWeibo_pid()});
    }

    @Test
    public void passwordIsChangedWithTheSmsCode() throws Exception {
        String phone = Harness.signIn();
        MyProfileActivity profile = profile(phone);
        Users.click(profile, R.id.changpassword);
        ChangePassWordActivity change = Harness.next(ChangePassWordActivity.class);
        assertEquals("当前绑定手机号：" + phone, Harness.text(change, R.id.tv_phone));
        // et_phone takes the code; et_phone_code and et_phone_code1 take the new password twice.
        Users.type(change, R.id.et_phone, "0000");
        Users.type(change, R.id.et_phone_code, "654321");
        Users.type(change, R.id.et_phone_code1, "654322");
        Users.click(change, R.id.tv_login);
        // Passwords that don't match are caught on screen before any request is sent.
        assertEquals("2次输入密码不一致", ShadowToast.getTextOfLatestToast());
        Users.type(change, R.id.et_phone_code1, "654321");
        Users.click(change, R.id.tv_login);
        // With the code 0000 the server rejects the change, and the screen stays open.
        Harness.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        // Sends a real code to the phone number the screen shows.
        Users.click(change, R.id.tv_send_sms2);
        Harness.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        Users.type(change, R.id.et_phone, Harness.smsCode(phone)); // the code the SMS brings
        Users.click(change, R.id.tv_login);
        Harness.waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the change was kept.
        Harness.login(phone, "654321");
    }

    @Test
    public void logOutLeavesTheMeTabSignedOut() throws Exception {
        Harness.signIn();
        String token = Users.token();
        MainActivity main = Users.meTab();
        Harness.waitFor(() -> Users.shown(main, R.id.iv_setting_username));
        Users.click(main, R.id.iv_setting_head);
        MyProfileActivity profile = Harness.next(MyProfileActivity.class);
        // A ConfirmDialog built in code with message ? and no listener; showing it twice, each
        // time closed by btn_negative, checks that it can be shown again.
        ConfirmDialog confirm = new ConfirmDialog(profile, "?", null);
        for (int shown = 0; shown < 2; shown++) { // one dialog shown, cancelled, and shown again
            confirm.show();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        }
        // The latest dialog is that ConfirmDialog, closed by its second cancel.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Users.click(profile, R.id.profile_login_out);
        // The log-out row asks for confirmation; btn_positive confirms it, after which the profile
        // finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Harness.waitFor(profile::isFinishing);
        // The stored token and user_id must both be cleared for their joined value to be empty.
        assertEquals("", Users.token() + com.blankj.utilcode.util.SPUtils.getInstance().getString("user_id"));
        assertNull(BaseApplication.userInfo);
        // The me tab switches to its signed-out view, with iv_setting_login shown and the username
        // hidden.
        Harness.waitFor(() -> Users.shown(main, R.id.iv_setting_login));
        assertFalse(Users.shown(main, R.id.iv_setting_username));
        // The server no longer serves the old token: its answer carries code 405.
        assertEquals(405, serverCopy(token).getCode());
    }
}
