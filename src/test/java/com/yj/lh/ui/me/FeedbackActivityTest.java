/*
 * Robolectric tests for the feedback screen and the photo entry on the event page, driven through
 * the Users and Harness helpers against the test backend that setUp starts. The first test goes
 * from the Me tab to feedback, submits, and expects the screen to close itself. The second checks
 * two rejections: the app's own check for an empty field, then the server's refusal of blank
 * content. The third feeds two written files back as an image-selector result, submits twice, and
 * then takes each of the two network calls offline in turn.
 */
package com.yj.lh.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.jaiky.imagespickers.ImageSelectorActivity;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one talks to the test backend; the returned value is not
        // needed here.
        Harness.backend();
    }

    @Test
    public void feedbackFromTheMeTabIsSent() throws Exception {
        MainActivity main = Users.meTab();
        Users.click(main, R.id.item_opinion_feedback);
        UserFeedbackActivity feedback = Harness.next(UserFeedbackActivity.class);
        Users.type(feedback, R.id.et_feedback, "希望增加夜间模式");
        Users.type(feedback, R.id.et_lxfs, "13900000000");
        Users.click(feedback, R.id.btn_submit);
        // Submitting is asynchronous, so the test waits until the screen finishes itself, which
        // marks success, before reading the latest toast.
        Harness.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsContentAndContact() throws Exception {
        // Built directly rather than reached through the Me tab, so no sign-in or navigation is
        // involved.
        UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        Users.type(feedback, R.id.et_lxfs, "13900000000");
        Users.click(feedback, R.id.btn_submit);
        // Only the contact field is filled, so the app's local check rejects the submit
        // synchronously and no wait is needed.
        assertEquals("联系方式和内容不能为空", ShadowToast.getTextOfLatestToast());
        Users.type(feedback, R.id.et_feedback, "   "); // passes the app's check; the server refuses it
        Users.click(feedback, R.id.btn_submit);
        // The server's refusal arrives asynchronously, so the test polls for its toast text rather
        // than reading it once.
        Harness.waitFor(() -> "请填写反馈内容和联系方式".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void eventPageButtonOpensThePhotoEntryThatUploadsThenSubmitsOnce() throws Exception {
        Harness.signIn();
        Users.press(Users.eventPage(Users.meTab()), "上传活动图片");
        ActionActivity action = Harness.next(ActionActivity.class);
        // This button starts the image selector, whose result is delivered by hand further down.
        Users.click(action, R.id.btn);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            // Real files are written into the app's files directory, each holding its own name's
            // bytes, so the upload has content to send.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            Files.write(file.toPath(), name.getBytes("UTF-8"));
            paths.add(file.getPath());
        }
        // Answers the selector intent that Harness.started returned with RESULT_OK and both paths
        // under "select_result", as a real picker would.
        shadowOf(action).receiveResult(Harness.started(ImageSelectorActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        // Each chosen path is shown followed by a newline, in the order they were picked.
        assertEquals(paths.get(0) + "\n" + paths.get(1) + "\n", Harness.text(action, R.id.txt1));
        Users.type(action, R.id.edit_phone, "13911112222");
        Users.click(action, R.id.tv_submit);
        // The progress dialog is captured right after the click; it closes once the upload and
        // submit have finished, which is what the wait relies on.
        Dialog progress = ShadowDialog.getLatestDialog();
        Harness.waitFor(() -> !progress.isShowing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<ShadowLog.LogItem> replies = ShadowLog.getLogsForTag("qwer");
        // Exactly one "qwer" log entry is written per successful submit, and its text reports the
        // two images.
        assertEquals(1, replies.size());
        assertEquals("onNext: 200 Msg:提交成功，共2张图片", replies.get(0).msg);
        // submitted again: the same two images; a failed upload or submit closes the dialog and says so
        Users.click(action, R.id.tv_submit);
        Dialog again = ShadowDialog.getLatestDialog();
        Harness.waitFor(() -> !again.isShowing());
        // The second entry, at index 1, shows that the resubmit sent the same two images again.
        assertEquals("onNext: 200 Msg:提交成功，共2张图片", ShadowLog.getLogsForTag("qwer").get(1).msg);
        // Takes uploadFile offline first and then luckDraw; a failure in either step must close
        // the dialog and show the failure toast.
        for (String call : new String[]{"uploadFile", "luckDraw"}) {
            Users.offline(call, () -> {
                Users.click(action, R.id.tv_submit);
                Dialog failing = ShadowDialog.getLatestDialog();
                Harness.waitFor(() -> !failing.isShowing());
                return null;
            });
            assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        }
    }
}
