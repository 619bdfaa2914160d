/*
 * Signs a user in with a phone number and a four-character SMS code. The phone box is checked when
 * it loses focus and when the send-code button is tapped, and both store the number that login
 * later sends. The send-code path runs sendSmsCode; the login button checks the network, then
 * login checks the code and loginWithCode adds the device token and common parameters. Requests
 * run on the io scheduler, answer on the main thread and share one subscription that
 * cancelSubscription and onDestroy end. A reply of 200 or 201 is stored through saveLoginInfo and
 * saveUserInfo, then the activity finishes and posts an RxBus notice.
 */
package com.yj.lh.ui.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.app.BaseApplication;
import com.yj.lh.bean.app.event.RefreshMeFragmentEvent;
import com.yj.lh.bean.me.UserInfo;
import com.yj.lh.bean.me.login.LoginBean;
import com.yj.lh.bean.me.login.SmsBean;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.util.GsonHolder;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.NetworkUtils;
import com.yj.lh.util.RxBus;
import com.yj.lh.widget.CountDownTextView;

import java.util.HashMap;

import rx.Subscription;
import rx.Observer;

/**
 * 快速登录
 */

public class QuickLoginActivity extends AppCompatActivity {
    /**
     * phone is set when the phone box loses focus or the send-code button is tapped, and
     * verifyCode by checkVerifyCode; login sends both.
     */
    private String phone, verifyCode;
    @BindView(R.id.iv_login_cancel)
    ImageView mIvLoginCancel;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_phone_code)
    EditText mEtPhoneCode;
    @BindView(R.id.tv_send_sms)
    CountDownTextView mTvSendSms;
    @BindView(R.id.ll_password)
    RelativeLayout mLlPassword;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    /**
     * Text form of getPcode() from the latest successful send-SMS reply.
     */
    private String pCode;
    /**
     * One reference shared by the send-code and login requests; each new request replaces it.
     */
    private Subscription subscription;

    private UserInfo userInfo;//用户信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);
        ButterKnife.bind(this);
        // Sets the analytics scenario type before the first event below is logged.
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        loadUserInfo();

        MobclickAgent.onEvent(this, "Login_FastLoginPage", "浏览");
        // Here checkPhone only shows its toast: the number is stored whether or not it passes.
        mEtPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                phone = mEtPhone.getText().toString();
                checkPhone(phone);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends a pending request so that its callbacks do not run after the activity is destroyed.
        cancelSubscription();
    }

    /**
     * Only emptiness and length are tested: an empty box gets the empty-number toast, and any
     * length other than 11, such as 10, gets the wrong-number toast.
     */
    private Boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        }

        if (phone.length() != 11) {
            ToastUtils.showShort("手机号输入错误");
            return false;
        }
        return true;
    }

    /**
     * When BaseApplication has no user info, a fresh local UserInfo is made; otherwise qidEmpty
     * and wpidEmpty are set from isNotEmpty checks on the shared values.
     */
    private void loadUserInfo() {
        if (BaseApplication.userInfo == null) {
            userInfo = new UserInfo();
        }
        if (BaseApplication.userInfo != null) {
            wpidEmpty = ObjectUtils.isNotEmpty(BaseApplication.userInfo.getPhone());
            qidEmpty = ObjectUtils.isNotEmpty(BaseApplication.userInfo.getQid());
            wpidEmpty = ObjectUtils.isNotEmpty(BaseApplication.userInfo.getWpid());
        }
    }


    private void sendSmsCode(String phone) {
        // Ends any earlier request first, so that only the newest send-code reply sets pCode.
        cancelSubscription();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        RetrofitClient.addCommonParams(params);
        subscription = RetrofitClient.getService()
                .sendSms(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        ToastUtils.showShort("验证码发送失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSms((SmsBean) o);
                    }

                    public void handleSms(SmsBean bean) {
                        LogUtils.d("onNext:" + bean.getMsg());
                        ToastUtils.showShort("验证码已发送");
                        pCode = String.valueOf(bean.getPcode());
                    }
                });
    }

    @OnClick({R.id.iv_login_cancel, R.id.ll_password, R.id.et_phone, R.id.et_phone_code,
            R.id.tv_send_sms, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_cancel://取消
                finish();
                break;
            case R.id.tv_login://登录
                MobclickAgent.onEvent(this, "Login_FastLoginPage", "点击登录");
                // The network is checked only on a login tap; without a network the toast shows
                // and the handler returns before login().
                networkAvailable = NetworkUtils.isNetworkAvailable(this);
                if (!networkAvailable) {
                    ToastUtils.showShort("当前网络不可用,请检查网络设置");
                    return;
                }
                login();
                break;
            case R.id.tv_send_sms://获取验证码
                MobclickAgent.onEvent(this, "Login_FastLoginPage", "获取验证码");
                phone = mEtPhone.getText().toString();
                if (checkPhone(phone)) {
                    // The countdown starts before the request and keeps running if sending fails.
                    mTvSendSms.start();
                    sendSmsCode(phone);
                }
                break;
        }
    }

    /**
     * Result of the last network check, written only by a login tap.
     */
    boolean networkAvailable;

    /**
     * Reads the code box into verifyCode; an empty box, or one whose trimmed text is not exactly 4
     * characters, such as 123 or 12345, is refused with a toast.
     */
    private boolean checkVerifyCode() {
        verifyCode = mEtPhoneCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort("验证码不能为空");
            return false;
        }

        if (verifyCode.trim().length() != 4) {
            ToastUtils.showShort("验证码不正确");
            return false;
        }
        return true;
    }

    private void login() {
        if (!checkVerifyCode()) {
            return;
        }
        // phone is the value last stored by the focus listener or the send-code tap, not the box's
        // current text.
        HashMap<String, String> params = new HashMap<>();
        params.put("loginType", "code");
        params.put("phone", phone);
        params.put("code", verifyCode);
        loginWithCode(params);
    }

    private void loginWithCode(HashMap<String, String> params) {
        // The device token stored under devicetoken goes with the login call; SPUtils gives an
        // empty string when none is stored.
        params.put("device", SPUtils.getInstance().getString("devicetoken"));
        RetrofitClient.addCommonParams(params);
        subscription = RetrofitClient.getService()
                .login(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        // Ends the held subscription once the login stream completes.
                        cancelSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShort("登录失败请稍后重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleLogin((LoginBean) o);
                    }

                    public void handleLogin(LoginBean bean) {
                        // The server message is toasted for every reply, and codes 200 and 201
                        // both count as success.
                        ToastUtils.showShort(bean.getMsg());
                        if (bean.getCode() == 200 || bean.getCode() == 201) {
                            // saveLoginInfo runs before finish() and the RxBus post, so the token
                            // is already stored when the notice goes out.
                            saveLoginInfo(bean);
                            finish();
                            RxBus.getInstance().post(new NameValuePair("rxbus", "RxBus Info!!!"));
                        }
                    }

                });
    }

    private void cancelSubscription() {
        if (subscription != null && (!subscription.isUnsubscribed())) {
            subscription.unsubscribe();
        }
    }

    /**
     * Writes uid, token and short link to preferences with immediate commits, puts the new token
     * on the shared user info, saves that through saveUserInfo, then posts the EventBus refresh
     * with value 1.
     */
    private void saveLoginInfo(LoginBean bean) {
        SPUtils.getInstance().put("user_id", bean.getUid(), true);
        SPUtils.getInstance().put("token", bean.getToken(), true);
        SPUtils.getInstance().put("short_url", bean.getShort_url(), true);
        userInfo = BaseApplication.getUserInfo();
        userInfo.setToken(bean.getToken());
        saveUserInfo(userInfo);
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshMeFragmentEvent(1));//刷新emefragment
    }


    /**
     * Set only in loadUserInfo.
     */
    private boolean qidEmpty, wpidEmpty;

    /**
     * 保存用户信息
     *
     * @param user
     */
    private void saveUserInfo(UserInfo user) {
        LogUtils.d(user);
        // The value returned by getUserInfo is not used; the given user then replaces
        // BaseApplication.userInfo and is stored as JSON under the user-info key.
        BaseApplication.getUserInfo();
        BaseApplication.userInfo = user;
        SPUtils.getInstance().put("yj.lh.user_Info_key", GsonHolder.getGson().toJson(user), true);
        Log.d("dev", "updateUserInfo:第一次保存用户信息 " + user);
    }
}
