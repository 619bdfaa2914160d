package com.yj.lh.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() throws Exception {
        Users.setUp();
    }

    @Test
    public void aboutAndUserGroupCopyToTheClipboard() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        MainActivity main = Users.meTab();
        Users.click(main, R.id.item_about_us);
        AboutActivity about = Harness.next(AboutActivity.class);
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        Users.click(about, R.id.about_bt_gghz);
        assertEquals("10000000", clipboard.getText().toString());
        Users.click(about, R.id.about_bt_schz);
        assertEquals("example--id", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        Users.click(main, R.id.ll_growpuo);
        GrowUpActivity group = Harness.next(GrowUpActivity.class);
        Users.click(group, R.id.tv_login);
        String wechatId = ((TextView) group.findViewById(R.id.tv_wx_n)).getText().toString();
        assertFalse(wechatId.isEmpty());
        assertEquals(wechatId, clipboard.getText().toString());
    }
}
