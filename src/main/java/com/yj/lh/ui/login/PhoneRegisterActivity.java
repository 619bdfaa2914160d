/*
 * Registers a new account with a phone number, an SMS code and a password typed twice. A tap on
 * the send-code button checks the number and calls sendSmsCode. A tap on the register button
 * compares the two password boxes and passes a parameter map to registerAccount, which adds the
 * device token and common parameters before sending. Both requests run on the io scheduler, answer
 * on the main thread and share the one subscription field, which cancelSubscription and onDestroy
 * end. On a code-200 reply the uid, token and short link go to preferences, the shared user info
 * gets the new token, refresh and close events are posted and the activity finishes.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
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
import com.yj.lh.util.RxBus;
import com.yj.lh.widget.CountDownTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.Observer;

/**
 * 手机号注册
 */

public class PhoneRegisterActivity extends AppCompatActivity {
    /**
     * Number read from the phone box when the send-code button is tapped; the register request
     * reads the box again on its own.
     */
    private String phone;
    /**
     * Text form of getPcode() from the latest successful send-SMS reply, overwritten on each one.
     */
    private String pCode;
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
    @BindView(R.id.ll_password_two)
    RelativeLayout mLlPasswordTwo;
    @BindView(R.id.ll_password_ok)
    RelativeLayout mLlPasswordOk;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.ed_password)
    EditText mEdPassword;
    @BindView(R.id.ed_ps)
    EditText mEdPs;
    /**
     * Holds whichever request was subscribed last, a send-code or a register call; a new
     * assignment replaces the reference, and cancelSubscription can only stop the one held here.
     */
    private Subscription subscription;
    public static final String TAG=PhoneRegisterActivity.class.getSimpleName();
    /**
     * Shared user object taken from BaseApplication after a successful register, given the new
     * token and written back.
     */
    private UserInfo userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_register);
        ButterKnife.bind(this);
        // Logs a page-view analytics event once per creation, after the views are bound.
        MobclickAgent.onEvent(this,"Login_RegisterPage","浏览");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The analytics resume and pause calls are paired across onResume and onPause so that the
        // time spent on the page is measured.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Stops the held request only while it is still running; with no request yet, or one that has
     * already ended, it does nothing.
     */
    private void cancelSubscription() {
        if (subscription != null && (!subscription.isUnsubscribed())) {
            subscription.unsubscribe();
        }
    }

    private void sendSmsCode(String phone) {

        // Ends any earlier request first, so that a second tap does not leave two send-code
        // replies both writing pCode.
        cancelSubscription();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Common parameters are added to the map after the phone entry and before the map is
        // passed to sendSms, so they go out with the request.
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
                        // The countdown started by the click handler keeps running after this
                        // failure toast.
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

    /**
     * Only emptiness and length are tested: an empty box gets the empty-number toast, and 10 or 12
     * characters get the wrong-number toast; exactly 11 characters return true.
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

    @OnClick({R.id.iv_login_cancel, R.id.ll_password, R.id.ll_password_two, R.id.ll_password_ok,
            R.id.et_phone, R.id.et_phone_code, R.id.tv_send_sms,R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_cancel:
                finish();
                break;
            case R.id.tv_login:
                MobclickAgent.onEvent(this,"Login_RegisterPage","点击注册");
                // The two password boxes must match exactly, and two empty boxes also match and go
                // on to the request; phone and code are read from their boxes here without the
                // checkPhone test used for sending.
                if (mEdPs.getText().toString().equals(mEdPassword.getText().toString())) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("regtype", "mobile");
                    params.put("phone", mEtPhone.getText().toString());
                    params.put("code", mEtPhoneCode.getText().toString());
                    params.put("password", mEdPassword.getText().toString());
                    registerAccount(params);
                } else {
                    Toast.makeText(this, "2次输入密码不一致", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_send_sms:
                phone = mEtPhone.getText().toString();
                if (checkPhone(phone)) {
                    // The countdown starts before the request is issued and is not undone when
                    // sending fails.
                    mTvSendSms.start();
                    sendSmsCode(phone);
                }
                break;
        }
    }

    private void registerAccount(HashMap<String, String> params) {
        // The device token stored under devicetoken goes with every register call; SPUtils returns
        // an empty string when none is stored.
        params.put("device", SPUtils.getInstance().getString("devicetoken"));
        RetrofitClient.addCommonParams(params);
        subscription = RetrofitClient.getService()
                .register(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        // Ends the held subscription once the register stream completes.
                        cancelSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "  onError  "+e.toString() );
                        ToastUtils.showShort("注册失败请稍后重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleLogin((LoginBean) o);
                    }

                    public void handleLogin(LoginBean bean) {
                        Log.e(TAG, "  onNext  " + bean.getCode() + "   " + bean.getMsg());
                        // Only code 200 counts as success; any other code leaves the page open,
                        // and the server message is toasted in both cases.
                        if (bean.getCode() == 200 ) {
                            // The true flag makes SPUtils commit each write at once, before the
                            // activity finishes.
                            SPUtils.getInstance().put("user_id", bean.getUid(), true);
                            SPUtils.getInstance().put("token", bean.getToken(), true);
                            SPUtils.getInstance().put("short_url", bean.getShort_url(), true);
                            // Tells EventBus subscribers of RefreshMeFragmentEvent, with value 1,
                            // that login data has changed.
                            EventBus.getDefault().post(new RefreshMeFragmentEvent(1));

                            // The shared user info gets the new token, is put back into
                            // BaseApplication.userInfo and is saved as JSON under the user-info
                            // key.
                            userInfo = BaseApplication.getUserInfo();
                            userInfo.setToken(bean.getToken());
                            BaseApplication.userInfo = userInfo;
                            SPUtils.getInstance().put("yj.lh.user_Info_key", GsonHolder.getGson().toJson(userInfo), true);
                            // Posts a pair keyed by this class's simple name with the value finish
                            // on RxBus for its subscribers, before this activity closes.
                            RxBus.getInstance().post(new NameValuePair(PhoneRegisterActivity.class.getSimpleName(),"finish"));
                            finish();

                        }
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends a pending request so that its callbacks do not run against the destroyed activity.
        cancelSubscription();
    }

}
