/*
 * Covers the storage and camera request that MainActivity makes as soon as it is set up. The
 * request runs through the library's PermissionActivity, which each test takes up with
 * Harness.next. The user's answer is delivered by calling onRequestPermissionsResult directly.
 * Then the test checks which dialog, settings page or toast follows: grant, denial after a
 * rationale, and denial without one. Harness.backend runs before each test so MainActivity's own
 * requests reach the local backend.
 */
package com.yj.lh.permission;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.yanzhenjie.permission.PermissionActivity;
import com.yj.lh.Harness;
import com.yj.lh.ui.MainActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    /**
     * Order matters: assertArrayEquals compares this array to the request in order.
     */
    private static final String[] ASKED = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Before
    public void backend() {
        Harness.backend();
    }

    @Test
    public void startAsksForStorageAndCameraAndTakesTheGrant() throws Exception {
        // No extras: only the start itself, which is enough to trigger the request.
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        PermissionActivity request = Harness.next(PermissionActivity.class);
        assertArrayEquals(ASKED, shadowOf(request).getLastRequestedPermission().requestedPermissions);
        // Makes later permission checks agree with the granted answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        answer(request, PackageManager.PERMISSION_GRANTED);
        // A grant closes the request screen and opens no dialog.
        assertTrue(request.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedAfterTheRationaleIsLeftThere() throws Exception {
        // With the rationale flag set for all three, a dialog comes first and no request starts
        // until its positive button is clicked.
        for (String permission : ASKED) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, true);
        }
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        // Three permissions but two names: both storage permissions show as one Storage line.
        assertEquals("使用本功能需要以下权限：\nStorage\nCamera\n请允许授权。", shadowOf(rationale).getMessage().toString());
        click(rationale, DialogInterface.BUTTON_POSITIVE);
        answer(Harness.next(PermissionActivity.class), PackageManager.PERMISSION_DENIED);
        // Still the rationale dialog: a denial after the rationale opens no settings dialog.
        assertEquals(rationale, ShadowAlertDialog.getLatestAlertDialog()); // no settings dialog
    }

    @Test
    public void alwaysDeniedOffersTheSettings() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // No rationale flag here, so the denial counts as always denied and the settings dialog
        // follows.
        answer(Harness.next(PermissionActivity.class), PackageManager.PERMISSION_DENIED);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("以下权限已被拒绝：\nStorage\nCamera\n请在设置中手动开启。", shadowOf(settings).getMessage().toString());
        click(settings, DialogInterface.BUTTON_POSITIVE);
        // The settings button starts another PermissionActivity, which opens the settings page for
        // a result.
        PermissionActivity setting = Harness.next(PermissionActivity.class);
        Intent page = shadowOf(setting).getNextStartedActivityForResult().intent;
        // Cancelled, as the back key returns. The toast still checked below is what the flow shows
        // once the page returns, since every permission is granted by then.
        shadowOf(setting).receiveResult(page, Activity.RESULT_CANCELED, null); // back from the settings page
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("获取权限成功", ShadowToast.getTextOfLatestToast());
    }

    /** The user answers the system's permission request. */
    private static void answer(PermissionActivity request, int result) {
        // Reuses the shadow's request code and permission list, so the result matches the request
        // that was made.
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        // The same answer for every permission: all granted or all denied.
        Arrays.fill(results, result);
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // 200 ms of looper time for the callbacks and dialogs the answer posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the button's posted work, such as dismissing the dialog and starting the next
        // screen.
        shadowOf(getMainLooper()).idle();
    }
}
