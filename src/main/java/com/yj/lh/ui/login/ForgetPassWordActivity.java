/*
 * Lets a user who cannot log in reset the password by typing a phone number, requesting an SMS
 * code and entering the new password twice. Tapping tv_send_sms reads and validates the typed
 * number, starts the countdown and calls requestSmsCode. Tapping tv_login checks that both
 * password fields match and passes phone, code and password to submitPasswordChange. Analytics
 * events are recorded on page view, on submit and on code request, and session calls run in
 * onResume and onPause. Both requests share one subscription field, which cancelSubscription
 * disposes before a new SMS request, when the reset call completes, and in onDestroy.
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
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.me.login.LoginBean;
import com.yj.lh.bean.me.login.SmsBean;
import com.yj.lh.widget.CountDownTextView;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

public class ForgetPassWordActivity extends AppCompatActivity {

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
    @BindView(R.id.ll_password_new)
    RelativeLayout mLlPasswordNew;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    /**
     * Its text is sent as the new password; mEdPs1 serves only the match check against it.
     */
    @BindView(R.id.tv_ps)
    EditText mTvPs;
    @BindView(R.id.ed_ps1)
    EditText mEdPs1;

    /**
     * Holds the last request started by either requestSmsCode or submitPasswordChange; only that
     * one can be cancelled.
     */
    private Subscription subscription;
    /**
     * Set from et_phone each time the send button is tapped; the submit path reads et_phone again
     * instead of using this field.
     */
    private String phone;
    /**
     * Set from the pcode of a successful SMS response.
     */
    private String pcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word );
        ButterKnife.bind(this);

        // Logs the page-view event once for each onCreate.
        MobclickAgent.onEvent(this, "Login_ForgetPasswordPage", "浏览");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so the analytics session time for this page is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Only the cancel, submit and send-code ids have cases; taps on the other listed views do
     * nothing.
     */
    @OnClick({R.id.iv_login_cancel, R.id.et_phone, R.id.et_phone_code, R.id.tv_send_sms, R.id.ll_password, R.id.ll_password_two, R.id.ll_password_new, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_cancel:
                finish();
                break;
            case R.id.tv_login:
                // The submit event is logged before validation, so taps rejected for mismatched
                // passwords are counted too.
                MobclickAgent.onEvent(this, "Login_ForgetPasswordPage", "点击提交");
                // A mismatch shows a toast and breaks out without sending; two empty fields count
                // as equal and pass.
                if (!mEdPs1.getText().toString().equals(mTvPs.getText().toString())) {
                    Toast.makeText(this, "2次输入密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                HashMap<String, String> param = new HashMap<>();
                param.put("regtype", "get_password");
                // The phone is read from the field at submit time, so it is not run through
                // checkPhone and may differ from the number the code was sent to.
                param.put("phone", mEtPhone.getText().toString());
                param.put("code", mEtPhoneCode.getText().toString());// 短信验证码
                param.put("password", mTvPs.getText().toString());
                submitPasswordChange(param);
                break;
            case R.id.tv_send_sms:
                MobclickAgent.onEvent(this, "Login_ForgetPasswordPage", "获取验证码");

                // Stored before validation, so the field keeps the last typed value even when
                // checkPhone rejects it.
                phone = mEtPhone.getText().toString();
                if (checkPhone(phone)) {
                    // The countdown starts before the request and runs whether or not the SMS is
                    // actually sent.
                    mTvSendSms.start();
                    requestSmsCode(phone);
                }
                break;
        }
    }

    /**
     * Checks only presence and length. Null or "" shows the empty message, a 10-character
     * "1381234567" shows the wrong-number message, and any 11-character string passes.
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

    //请求短信
    private void requestSmsCode(String phone) {
        // Cancelling first means a repeat tap leaves only the newest SMS request able to toast or
        // set pcode.
        cancelSubscription();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Adds the shared request fields before the map is sent.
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
                        // The raw Observer delivers Object; the cast assumes sendSms emits a
                        // SmsBean and throws ClassCastException for any other type.
                        onSmsSuccess((SmsBean) smsBean);
                    }

                    public void onSmsSuccess(SmsBean smsBean) {
                        LogUtils.d("onNext:" + smsBean.getMsg());
                        ToastUtils.showShort("验证码已发送");
                        pcode = String.valueOf(smsBean.getPcode());
                    }
                });
    }


    //关闭订阅请求
    private void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void submitPasswordChange(HashMap<String, String> map) {
        // Adds the device token stored under "devicetoken" to the reset parameters.
        map.put("device", SPUtils.getInstance().getString("devicetoken"));
        RetrofitClient.addCommonParams(map);
        Log.e("qwe", "  requestPassWordLogin  ");
        // Replaces the stored subscription without cancelling the previous one; from here on,
        // cancelSubscription acts on this request.
        subscription = RetrofitClient.getService().retrieveRegister(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object loginBean) {
                        handleResetResult((LoginBean) loginBean);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext has handled the result, so unsubscribing only releases
                        // the finished request.
                        cancelSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e("qwe", "  requestPassWordLogin  onError  ");
                        ToastUtils.showShort("修改失败，请稍后重试");
                    }

                    public void handleResetResult(LoginBean loginBean) {
                        ToastUtils.showShort(loginBean.getMsg());
                        // Only code 200 closes the screen; any other code keeps it open with the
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
        // Cancels the stored request so its callbacks cannot toast or call finish after
        // destruction.
        cancelSubscription();
    }

}
