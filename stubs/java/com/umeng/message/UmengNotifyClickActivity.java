// Plain stand-in for Umeng push's com.umeng.message.UmengNotifyClickActivity (push is not rebuilt): a plain
// Activity; no push message is ever delivered to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

public class UmengNotifyClickActivity extends Activity {

    public void onMessage(Intent intent) {
    }
}
