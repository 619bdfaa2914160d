/*
 * Lets a user whose phone number arrives in the launching intent reset the account password with
 * an SMS code. onCreate reads that number and shows it; tapping tv_send_sms2 validates it, starts
 * the countdown and calls requestSmsCode, while tapping tv_login checks that two input fields
 * match and passes a parameter map to submitPasswordChange. Both network calls run on an IO thread
 * and deliver their results on the main thread. They share the one subscription field, which
 * cancelSubscription disposes before a new SMS request, when the reset call completes, and in
 * onDestroy.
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
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.me.login.LoginBean;
import com.yj.lh.bean.me.login.SmsBean;
import com.yj.lh.widget.CountDownTextView;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

public class ChangePassWordActivity extends AppCompatActivity {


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
    @BindView(R.id.et_phone_code1)
    EditText mEtPhoneCode1;
    @BindView(R.id.tv_send_sms1)
    CountDownTextView mTvSendSms1;
    @BindView(R.id.ll_password1)
    RelativeLayout mLlPassword1;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_send_sms2)
    CountDownTextView mTvSendSms2;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;

    /**
     * Holds whichever request was started last; requestSmsCode and submitPasswordChange both
     * assign it, so cancelling reaches only the most recent one.
     */
    private Subscription subscription;
    /**
     * Taken from the intent extra "phone" and never from an input field on this screen, so it is
     * null when the extra is absent.
     */
    private String phone;
    private String pcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_word);
        // Must follow setContentView so the ids can be found; the bound fields are null until this
        // call.
        ButterKnife.bind(this);

        phone = getIntent().getStringExtra("phone");
        // String concatenation turns a missing extra into the visible text "null".
        mTvPhone.setText("当前绑定手机号："+phone);
    }

    /**
     * Checks only presence and length. Null or "" shows the empty message, a 10-character
     * "1381234567" shows the wrong-number message, and any 11-character string passes without a
     * digit check.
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

    //关闭订阅请求
    private void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    //请求短信
    private void requestSmsCode(String phone) {
        // Dropping the earlier subscription first means that after a repeat tap only the newest
        // SMS request can toast or set pcode.
        cancelSubscription();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Adds the shared request fields to the map before it is sent.
        RetrofitClient.addCommonParams(params);
        subscription = RetrofitClient.getService().sendSms(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //失败
                        LogUtils.e(e);
                        ToastUtils.showShort("验证码发送失败");
                    }

                    @Override
                    public void onNext(Object smsBean) {
                        // The Observer is raw, so the item arrives as Object; the cast assumes
                        // sendSms emits a SmsBean, and any other type throws ClassCastException
                        // here.
                        onSmsSuccess((SmsBean) smsBean);
                    }

                    public void onSmsSuccess(SmsBean smsBean) {
                        ToastUtils.showShort("验证码已发送");
                        pcode = String.valueOf(smsBean.getPcode());
                    }
                });
    }

    /**
     * One handler serves every listed view; ids with no case below, such as the input fields and
     * layouts, fall through the switch and do nothing.
     */
    @OnClick({R.id.iv_login_cancel, R.id.et_phone, R.id.et_phone_code, R.id.tv_send_sms, R.id.ll_password, R.id.et_phone_code1, R.id.tv_send_sms1, R.id.ll_password1, R.id.tv_login, R.id.tv_send_sms2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_cancel:
                finish();
                break;
            case R.id.tv_login:
                // Compares et_phone_code with et_phone_code1; on a mismatch it shows a toast and
                // breaks out, so no request is sent.
                if (!mEtPhoneCode.getText().toString().equals(mEtPhoneCode1.getText().toString())) {
                    Toast.makeText(this, "2次输入密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                HashMap<String, String> param = new HashMap<>();
                param.put("regtype", "get_password");
                // The phone sent is the one from the intent, not text typed on this screen.
                param.put("phone", phone);
                param.put("code", mEtPhone.getText().toString());// 短信验证码
                param.put("password", mEtPhoneCode1.getText().toString());
                submitPasswordChange(param);
                break;
            case R.id.tv_send_sms2:
                // The countdown starts as soon as validation passes, whether or not the SMS
                // request later succeeds.
                if (checkPhone(phone)) {
                    mTvSendSms2.start();
                    requestSmsCode(phone);
                }
                break;
        }
    }

    private void submitPasswordChange(HashMap<String, String> map) {
        // Adds the device token stored in default SharedPreferences under "devicetoken".
        map.put("device", SPUtils.getInstance().getString("devicetoken"));
        RetrofitClient.addCommonParams(map);
        // Replaces the stored subscription without cancelling the previous one; from here on,
        // cancelSubscription acts on this request.
        subscription = RetrofitClient.getService().retrieveRegister(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        // Completion follows onNext, so the result has already been handled;
                        // unsubscribing here only releases the finished request.
                        cancelSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e("qwe", "修改密码  " + e.toString());
                        ToastUtils.showShort("修改失败，请稍后重试");
                    }

                    @Override
                    public void onNext(Object loginBean) {
                        handleResetResult((LoginBean) loginBean);
                    }

                    public void handleResetResult(LoginBean loginBean) {
                        Log.e("qwe", loginBean.getMsg()+" "+loginBean.getCode());
                        ToastUtils.showShort(loginBean.getMsg());
                        // Only code 200 closes the screen; any other code leaves it open with the
                        // server's message shown.
                        if (loginBean.getCode() == 200) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the stored request so its callbacks cannot toast or call finish on a destroyed
        // activity.
        cancelSubscription();
    }

}
