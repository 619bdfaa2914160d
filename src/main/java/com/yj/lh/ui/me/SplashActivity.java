/*
 * Splash screen that shows an optional open-screen ad, then hands off to MainActivity. onCreate
 * reads four push extras, wipes stored preferences when the saved app version differs from the
 * running one, requests the ad and starts a countdown. The ad reply fills the image and clickUrl,
 * an image tap sets adClicked, and the countdown tick reads adClicked to decide whether to open
 * MainActivity with the extras or only close; the skip label runs the same hand-off early. The
 * timer and the ad subscription are released in onDestroy.
 */
package com.yj.lh.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.umeng.message.UmengNotifyClickActivity;
import com.yj.lh.R;
import com.yj.lh.app.BaseApplication;
import com.yj.lh.bean.app.AppGgDataBean;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.web.AgentWebActivity;

import java.util.HashMap;

import rx.Subscription;
import rx.Observer;

public class SplashActivity extends UmengNotifyClickActivity {

    @BindView(R.id.splash_img)
    ImageView splashImg;
    @BindView(R.id.splash_text)
    TextView splashText;
    private Subscription subscription;
    private CountDownTimer countDownTimer;
    /**
     * Set only from the ad image tap; once true, the countdown closes the splash without starting
     * MainActivity, leaving the web page on top.
     */
    private Boolean adClicked = false;
    private String clickUrl;
    private String openUrl = "";
    private String needToken = "";
    private String newsId = "";
    private String activityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task to the front, the splash closes at once
        // instead of running a second time over it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // getStringExtra returns null for an absent key, so these fields can hold null instead of
        // their empty defaults; they are passed on to MainActivity unchanged.
        openUrl = getIntent().getStringExtra("ymUrl");
        needToken = getIntent().getStringExtra("isNeedToken");
        activityName = getIntent().getStringExtra("activity");
        newsId = getIntent().getStringExtra("newsid");

        // Both branches do the same thing: no saved version, or one unlike the running version,
        // clears every stored preference and then records the current version, so a first run or
        // an upgrade starts from empty storage.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("appversion"))) {
            SPUtils.getInstance().clear(true);
            SPUtils.getInstance().put("appversion", BaseApplication.getVersionName());
        } else if (!BaseApplication.getVersionName().equals(SPUtils.getInstance().getString("appversion"))) {
            SPUtils.getInstance().clear(true);
            SPUtils.getInstance().put("appversion", BaseApplication.getVersionName());
        }
        loadOpenScreenAd();

        splashImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickUrl stays null until an ad with a link has loaded, so taps before then, or
                // on an ad without a link, do nothing.
                if (!TextUtils.isEmpty(clickUrl)) {
                    adClicked = true;
                    startActivity(new Intent(SplashActivity.this, AgentWebActivity.class)
                            .putExtra("h5_url", clickUrl)
                            .putExtra("laiyuan", "splash"));
                }
            }
        });

        // Worked example: the first tick comes at once with just under 4000 ms left, so the label
        // reads 3, then 2, then 1, and at 1, about two seconds in, the hand-off runs and the timer
        // is cancelled.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                splashText.setText("跳过 " + millisUntilFinished / 1000);
                if (millisUntilFinished / 1000 == 1) {
                    if (adClicked) {
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class)
                                .putExtra("ymUrl", openUrl)
                                .putExtra("isNeedToken", needToken)
                                .putExtra("activity", activityName)
                                .putExtra("newsid", newsId));
                        finish();
                    }
                    countDownTimer.cancel();
                }
            }

            // onFinish is empty, so the hand-off happens only from the tick that reads 1.
            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }


    private void loadOpenScreenAd() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "open_screen");
        RetrofitClient.addCommonParams(params);
        // The request runs on an IO thread and results arrive on the main thread, so onNext can
        // change views directly.
        subscription = RetrofitClient.getService().getAppAd(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppGgDataBean>() {

                    @Override
                    public void onNext(AppGgDataBean appGgDataBean) {
                        showOpenScreenAd(appGgDataBean);
                    }

                    @Override
                    public void onCompleted() {
                        // Released on completion and at destroy; an error leaves the subscription as
                        // it is.
                        unsubscribeAd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qwe", "首页广告 onError  " +e.getMessage());
                    }

                    public void showOpenScreenAd(AppGgDataBean appGgDataBean) {
                        Log.e("qwe", "首页广告 onNext  " +appGgDataBean.getData().getOpen_screen().getImg_url());
                        // The ad is shown only for code 200 with a non-empty image URL; otherwise
                        // nothing on screen changes and clickUrl stays unset.
                        if (appGgDataBean.getCode() == 200 && !TextUtils.isEmpty(appGgDataBean.getData().getOpen_screen().getImg_url())) {
                            splashText.setVisibility(View.VISIBLE);
                            com.bumptech.glide.Glide.with(SplashActivity.this).load(appGgDataBean.getData().getOpen_screen().getImg_url()).crossFade(1000).into(splashImg);
                            clickUrl = appGgDataBean.getData().getOpen_screen().getLink_url();
                        }
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the user cannot leave the splash before the hand-off.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessage(Intent intent) {
        if (intent != null)
            super.onMessage(intent);
    }

    private void unsubscribeAd() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending tick from starting MainActivity after the splash is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        unsubscribeAd();
    }

    /**
     * The skip label: cancels the countdown, then opens MainActivity after 500 ms; a second tap is
     * not taken.
     */
    @OnClick(R.id.splash_text)
    public void onViewClicked() {
        splashText.setEnabled(false);
        // Cancelling first keeps the countdown tick from running its own hand-off as well during
        // the 500 ms wait.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class)
                        .putExtra("ymUrl", openUrl)
                        .putExtra("isNeedToken", needToken)
                        .putExtra("activity", activityName)
                        .putExtra("newsid", newsId));
                finish();
            }
        }, 500);
    }
}
