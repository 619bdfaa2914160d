/*
 * Handles JPush broadcast intents by action. It logs registration, message, notification,
 * rich-push and connection events, and it hands custom messages to processMessage. When a
 * notification is opened while AppTaskUtils.isAppOnTop reports false, it starts SplashActivity
 * with the push data as extras. bundleToString renders the extras for the log line.
 */
package com.yj.lh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yj.lh.ui.me.SplashActivity;
import com.yj.lh.util.AppTaskUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception during handling, such as a JSONException from a malformed EXTRA string or
        // a failure on a null Bundle, is caught, and the intent goes no further.
        try {
            Bundle bundle = intent.getExtras();
            Logger.debug("JIGUANG-Example", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.debug("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[MyReceiver] 用户点击打开了通知");
                
                if(!AppTaskUtils.isAppOnTop(context)){
                    Intent mainIntent = new Intent(context,SplashActivity.class);
                    // All the original extras are copied first, so the later putExtra calls
                    // overwrite any key with the same name.
                    mainIntent.putExtras(bundle);
                    // 自定义字段 (ymUrl, isNeedToken, newsid, activity) 在 EXTRA 的 JSON 里，SplashActivity 按顶层 extra 读取
                    if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        JSONObject extras = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        // Every JSON value is stored as a string through optString; for example,
                        // {"newsid":12} becomes the string extra newsid="12".
                        for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
                            String key = it.next();
                            mainIntent.putExtra(key, extras.optString(key));
                        }
                    }
                    // NEW_TASK is needed because the context here is not an Activity; CLEAR_TOP
                    // removes activities above an existing SplashActivity in the task.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainIntent);
                }
                
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.info("JIGUANG-Example", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);

            } else {
                Logger.debug("JIGUANG-Example", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){

        }
    }

    private void processMessage(Context context, Bundle bundle) {
    }

    // 拼接所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Typed keys use the matching getter: NOTIFICATION_ID is read as an int and
        // CONNECTION_CHANGE as a boolean, and any other key is read with getString.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds nothing. A JSON one adds one line per key, so
                // {"a":"1","b":"2"} yields two lines of the form "key:cn.jpush.android.EXTRA,
                // value: [a - 1]". Unparsable JSON is skipped without a line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    continue;
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
