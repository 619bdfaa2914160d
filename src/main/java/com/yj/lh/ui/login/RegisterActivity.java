/*
 * Runs the login screen: password login, QQ, WeChat and Weibo login through ShareSDK, and phone
 * binding for new third-party accounts. A platform tap starts that platform's authorization, and
 * its user-info callback passes the id, name and icon to thirdPartyLogin, which calls
 * loginRequest. A 202 reply opens a dialog that collects a phone number and SMS code, then sends
 * the shared params map to registerAndBindPhone. A successful login stores the token, uid and
 * short URL, saves the user, posts refresh events and finishes. The subscription field holds the
 * latest network call, which cancelRequest unsubscribes, and an RxBus subscription lets other
 * screens close this one.
 */
package com.yj.lh.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.app.BaseApplication;
import com.yj.lh.bean.app.event.RefreshMeFragmentEvent;
import com.yj.lh.bean.me.UserInfo;
import com.yj.lh.bean.me.login.LoginBean;
import com.yj.lh.bean.me.login.SmsBean;
import com.yj.lh.util.GsonHolder;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;
import com.yj.lh.widget.CountDownTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class RegisterActivity extends AppCompatActivity {
    public static final String TAG = "RegisterActivity";
    @BindView(R.id.iv_login_cancel)
    ImageView mIvLoginCancel;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R.id.ll_wx)
    LinearLayout mLlWx;
    @BindView(R.id.ll_wb)
    LinearLayout mLlWb;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_input)
    LinearLayout mTvInput;
    @BindView(R.id.ll)
    RelativeLayout mLl;
    @BindView(R.id.ll_password)
    RelativeLayout mLlPassword;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.tv_login1)
    TextView mTvLogin1;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    @BindView(R.id.tv_forgetpassword)
    TextView mTvForgetpassword;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_send_sms)
    CountDownTextView mTvSendSms;
    /**
     * Request map shared between thirdPartyLogin, showPhoneCodeDialog and registerAndBindPhone, so
     * the third-party id and profile gathered at login are still there when the bind request is
     * built.
     */
    private HashMap params;
    /**
     * Holds only the most recently started network request; each request method overwrites it, so
     * cancelRequest can stop only that latest one.
     */
    private Subscription subscription;
    private String phone;
    /**
     * Holds the RxBus subscription made in onCreate, kept apart from the network subscription so
     * onDestroy can release both.
     */
    private CompositeSubscription subscriptions;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_phone_pwd)
    EditText mEtPhonePwd;
    @BindView(R.id.regiest_rl)
    RelativeLayout regiestRl;
    private ProgressDialog progressDialog;
    /**
     * User object that third-party login and onLoginSuccess change and then save, taken from the
     * application-wide instance when one exists.
     */
    private UserInfo userInfo;
    /**
     * Value of the "loginrefresh" extra, naming the screen that opened this one so it can be told
     * to refresh after login; null when the extra is absent.
     */
    private String loginRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views such as mEtPhone
        // would be null when the focus listener is attached below.
        setContentView(R.layout.activity_register);
        loginRefresh = getIntent().getStringExtra("loginrefresh");
        ButterKnife.bind(this);
        initUserInfo();
        MobclickAgent.onEvent(this, "Login_FastLoginPage","浏览");
        // Copies the phone text into the phone field each time the input loses focus.
        mEtPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                phone = mEtPhone.getText().toString();
            }
        });
        subscriptions = new CompositeSubscription();
        // Listens for NameValuePair events so a screen opened from here, such as
        // PhoneRegisterActivity, can close this one after it finishes its own login.
        Subscription subscription = RxBus.getInstance().toObservable(NameValuePair.class)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleEvent((NameValuePair) o);
                    }

                    public void handleEvent(NameValuePair nameValuePairBean) {
                        // Either of the two name/value pairs makes this screen relay its
                        // loginrefresh extra and close; any other pair is ignored.
                        if (nameValuePairBean.name.equals("PhoneRegisterActivity") && nameValuePairBean.value.equals("finish")) {
                            postLoginRefresh();
                            RegisterActivity.this.finish();
                        }
                        if (nameValuePairBean.name.equals("rxbus") && nameValuePairBean.value.equals("RxBus Info!!!")) {
                            postLoginRefresh();
                            RegisterActivity.this.finish();
                        }
                    }
                });
        // Added to the composite so onDestroy unsubscribes it and a finished activity stops
        // receiving bus events.
        subscriptions.add(subscription);
    }

    /**
     * Shares the application's UserInfo when one is set, so later setters change that instance
     * directly; otherwise it starts with an empty object.
     */
    private void initUserInfo() {
        if (BaseApplication.userInfo == null) {
            userInfo = new UserInfo();
        } else {
            userInfo = BaseApplication.userInfo;
        }
    }

    /**
     * 保存到内存和本地
     */
    private void saveUserInfo(UserInfo userInfo) {
        BaseApplication.userInfo = userInfo;
        // Stores the user as JSON under a fixed key; with the commit flag true, SPUtils writes it
        // synchronously, so the data is on disk before the screen finishes.
        SPUtils.getInstance().put("yj.lh.user_Info_key", GsonHolder.getGson().toJson(userInfo), true);
    }

    /**
     * 第三方登录 并保存
     */
    private void thirdPartyLogin(String loginType, String pid, String nickname, String headimg) {
        // The nickname and avatar are set on the user before the request, so they are saved with
        // it if the login succeeds.
        userInfo.setNickname(nickname);
        userInfo.setHeadimg(headimg);
        params = new HashMap<>();
        // Each platform sends its id under its own key (qqId, wxId or wbId) and writes it to the
        // matching UserInfo field; for example, "wx" with id "abc" gives loginType=wx and
        // wxId=abc.
        if (loginType == "qq") {
            params.put("loginType", "qq");
            params.put("qqId", pid);
            userInfo.setQid(pid);
        } else if (loginType == "wx") {
            params.put("loginType", "wx");
            params.put("wxId", pid);
            userInfo.setWpid(pid);
        } else if (loginType == "wb") {
            params.put("loginType", "wb");
            params.put("wbId", pid);
            userInfo.setWeibo_pid(pid);
        }
        // The request runs on an io thread and answers on the main thread, so this method returns
        // at once.
        loginRequest(params);//请求
        // nickname and headImage stay in the shared params map, which registerAndBindPhone reuses
        // if the server answers 202 and the account has to be created.
        params.put("nickname", nickname);
        params.put("headImage", headimg);
    }


    /**
     * Adds the device token and the common parameters to the map, then sends it to the login
     * endpoint and keeps the subscription so it can be cancelled.
     */
    private void loginRequest(HashMap<String, String> params) {
        params.put("device", SPUtils.getInstance().getString("devicetoken"));
        RetrofitClient.addCommonParams(params);
        Log.e(TAG, params.toString());
        subscription = RetrofitClient.getService().login(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        // Completion unsubscribes through cancelRequest; by then the subscription
                        // field may point to a later request, such as an SMS send started from the
                        // dialog.
                        cancelRequest();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("登录失败请稍后重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleLoginResult((LoginBean) o);
                    }

                    public void handleLoginResult(LoginBean loginResult) {
                        Log.e(TAG, "登录返回值 " + loginResult.getCode());
                        // 200 and 201 both count as success; 202 means the third-party account is
                        // unknown and must be bound to a phone; any other code just shows the
                        // server message.
                        if (loginResult.getCode() == 200 || loginResult.getCode() == 201) {
                            onLoginSuccess(loginResult);
                            ToastUtils.showShort(loginResult.getMsg());
                        } else if (loginResult.getCode() == 202) {
                            showPhoneCodeDialog();
                        } else {
                            ToastUtils.showShort(loginResult.getMsg());
                        }
                    }
                });
    }

    /**
     * 填写手机号dialog
     */
    private void showPhoneCodeDialog() {
        // The dialog's own views are looked up after show(), once its content view exists.
        LoginDialog loginDialog = new LoginDialog(this);
        loginDialog.show();
        EditText et_phone = loginDialog.getContentView().findViewById(R.id.et_phone);
        CountDownTextView tv_send_sms = loginDialog.getContentView().findViewById(R.id.tv_send_sms);
        EditText et_phone_code = loginDialog.getContentView().findViewById(R.id.et_phone_code);
        //x
        loginDialog.getContentView().findViewById(R.id.iv_login_cancel1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog still creates the account, sending the stored third-party
                // params without phone or code keys.
                loginDialog.dismiss();
                registerAndBindPhone(params);
            }
        });
        //完成绑定
        loginDialog.getContentView().findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
                // Phone and code are added to the shared params map, so the register request
                // carries the third-party id, profile and the new phone together.
                params.put("phone", et_phone.getText().toString());
                params.put("code", et_phone_code.getText().toString());
                registerAndBindPhone(params);
            }
        });
        //发送验证码
        loginDialog.getContentView().findViewById(R.id.tv_send_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString();
                // Only a non-empty 11-character entry starts the countdown and sends the code; a
                // 10-character entry, for example, shows the error toast.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    tv_send_sms.start();
                    sendSmsCode(phone);
                } else {
                    ToastUtils.showShort("手机号输入错误");
                }
            }
        });
    }

    /**
     * 创建用户
     */
    private void registerAndBindPhone(HashMap<String, String> params) {
        // Cancels the login subscription before the field is reused for the register request.
        cancelRequest();
        // The register call is sent without loginType; device and common parameters are added
        // again because this map also went to login.
        params.remove("loginType");
        params.put("device", SPUtils.getInstance().getString("devicetoken"));
        RetrofitClient.addCommonParams(params);
        Log.e(TAG, " 创建用户 " + params.toString());
        subscription = RetrofitClient.getService().register(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("绑定手机号失败请稍后重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleRegisterResult((LoginBean) o);
                    }

                    public void handleRegisterResult(LoginBean loginResult) {
                        Log.e(TAG, " 创建用户 onNext " + loginResult.getCode());
                        // Only 200 counts as success here; 201 does not, and every other code just
                        // shows the server message.
                        if (loginResult.getCode() == 200) {
                            onLoginSuccess(loginResult);
                            ToastUtils.showShort(loginResult.getMsg());
                        } else {
                            ToastUtils.showShort(loginResult.getMsg());
                        }
                    }
                });
    }


    /**
     * Shared success path for third-party login and account creation: saves uid, token and short
     * URL with synchronous commits, puts the token on the user, saves it, tells the Me screen to
     * refresh, and finishes.
     */
    private void onLoginSuccess(LoginBean loginResult) {
        Log.e(TAG, " 登录返回结果 " + loginResult.getUid() + loginResult.getShort_url());
        SPUtils.getInstance().put( "user_id", loginResult.getUid(), true);
        SPUtils.getInstance().put("token", loginResult.getToken(), true);
        SPUtils.getInstance().put("short_url", loginResult.getShort_url(), true);
        userInfo.setToken(loginResult.getToken());
        BaseApplication.userInfo = userInfo;
        saveUserInfo(userInfo);
        EventBus.getDefault().post(new RefreshMeFragmentEvent(1));
        // Only the four known loginrefresh values are relayed; for example, the extra "fsgz" posts
        // ("loginrefresh", "fsgz"), while any other value posts nothing.
        if (!TextUtils.isEmpty(loginRefresh)) {
            if (loginRefresh.equals("msg_pl")) {
                RxBus.getInstance().post(new NameValuePair("loginrefresh", "msg_pl"));
            } else if (loginRefresh.equals("newsdetails")) {
                RxBus.getInstance().post(new NameValuePair("loginrefresh", "newsdetails"));
            } else if (loginRefresh.equals("fsgz")) {
                RxBus.getInstance().post(new NameValuePair("loginrefresh", "fsgz"));
            } else if (loginRefresh.equals("zzxq")) {
                RxBus.getInstance().post(new NameValuePair("loginrefresh", "zzxq"));
            }
        }
        finish();
    }

    /**
     * 登录后通知发起登录的页面刷新 (extra loginrefresh)，快捷登录、手机注册和密码登录用
     */
    private void postLoginRefresh() {
        // Unlike onLoginSuccess, any non-empty extra is relayed unchanged, so no list of screens
        // has to be kept in step here.
        if (!TextUtils.isEmpty(loginRefresh)) {
            RxBus.getInstance().post(new NameValuePair("loginrefresh", loginRefresh));
        }
    }


    /**
     * Many ids are bound to this handler but have no case below, so clicks on them do nothing.
     */
    @OnClick({R.id.iv_login_cancel, R.id.et_phone_pwd, R.id.tv_send_sms, R.id.ll_password, R.id.tv_login, R.id.tv_register, R.id.line, R.id.ll,
            R.id.tv, R.id.rl, R.id.ll_wx, R.id.ll_qq, R.id.ll_wb, R.id.ll_bottom, R.id.tv_user_agreement, R.id.tv_input, R.id.tv_forgetpassword,
            R.id.tv_login1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login1:
                MobclickAgent.onEvent(this, "Login_FastLoginPage", "点击快捷登录");
                startActivity(new Intent(this, QuickLoginActivity.class));
                break;
            case R.id.tv_register:
                MobclickAgent.onEvent(this, "Login_FastLoginPage", "点击立即注册");
                Intent intent = new Intent(this, PhoneRegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_login_cancel:
                finish();
                break;
            case R.id.ll_qq:
                // The progress dialog shown here is cancelled in each of the three platform
                // callbacks, so an error or a cancel also removes it.
                progressDialog = ProgressDialog.show(this, "提示", "正在登陆中");
                MobclickAgent.onEvent(this, "Login_FastLoginPage", "点击QQ登录");
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        progressDialog.cancel();
                        // showUser asks for user info, so only the ACTION_USER_INFOR result is
                        // used; the platform DB then supplies id, name and icon.
                        if (i == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = platform.getDb();//获取数平台数据DB
                            //通过DB获取各种数据
                            thirdPartyLogin("qq", platDB.getUserId(), platDB.getUserName(), platDB.getUserIcon());
                            Log.e(TAG, "QQ登录 " + platDB.getUserId() + "  " + platDB.getUserName() + "  " + platDB.getUserIcon());
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.e(TAG, "qq登陆失败 " + throwable.getMessage());
                        ToastUtils.showShort("登陆失败");
                        progressDialog.cancel();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.showShort("取消登陆");
                        progressDialog.cancel();
                    }
                });
                // Passing null asks for the signed-in user's own profile; the result arrives in
                // the listener set just above.
                qq.showUser(null);   //执行登录，登录后在回调里面获取用户资料
                break;
            case R.id.ll_wx:
                progressDialog = ProgressDialog.show(this, "提示", "正在登陆中");
                MobclickAgent.onEvent(this, "Login_FastLoginPage", "点击微信登录");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        progressDialog.cancel();
                        if (i == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = platform.getDb();//获取数平台数据DB
                            //通过DB获取各种数据
                            thirdPartyLogin("wx", platDB.getUserId(), platDB.getUserName(), platDB.getUserIcon());
                            Log.e(TAG, "wx登录 " + platDB.getUserId() + "  " + platDB.getUserName() + "  " + platDB.getUserIcon());
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.e(TAG, "wx登陆失败 " + throwable.getMessage());
                        ToastUtils.showShort(" 登陆失败 ");
                        progressDialog.cancel();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.showShort("取消登陆");
                        progressDialog.cancel();
                    }
                });
                wechat.showUser(null);   //执行登录，登录后在回调里面获取用户资料
                break;
            case R.id.ll_wb:
                progressDialog = ProgressDialog.show(this, "提示", "正在登陆中");
                MobclickAgent.onEvent(this, "Login_FastLoginPage", "点击微博登录");
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        progressDialog.cancel();
                        if (i == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = platform.getDb();//获取数平台数据DB
                            //通过DB获取各种数据
                            thirdPartyLogin("wb", platDB.getUserId(), platDB.getUserName(), platDB.getUserIcon());
                            Log.e(TAG, "wb登录 " + platDB.getUserId() + "  " + platDB.getUserName() + "  " + platDB.getUserIcon());
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.showShort("登陆失败");
                        Log.e(TAG, "wb登陆失败 " + throwable.getMessage());
                        progressDialog.cancel();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.showShort("取消登陆");
                        progressDialog.cancel();
                    }
                });
                weibo.showUser(null);   //执行登录，登录后在回调里面获取用户资料
                break;
            case R.id.tv_forgetpassword:
                MobclickAgent.onEvent(this, "Login_FastLoginPage", "点击忘记密码");
                Intent intentforget = new Intent(this, ForgetPassWordActivity.class);
                startActivity(intentforget);
                break;
            case R.id.tv_login:
                MobclickAgent.onEvent(this, "Login_FastLoginPage", "点击登录");
                // The phone field is checked first, then the password, so only one toast appears
                // for each tap.
                if (mEtPhone.getText().toString().equals("")) {
                    ToastUtils.showShort("请输入用户名");
                } else if (mEtPhonePwd.getText().toString().equals("")) {
                    ToastUtils.showShort("请输入密码");
                } else {
                    // A fresh map is built here, so password login does not touch the shared
                    // third-party params field.
                    HashMap<String, String> passwordParams = new HashMap<>();
                    passwordParams.put("loginType", "password");
                    passwordParams.put("phone", mEtPhone.getText().toString());
                    passwordParams.put("password", mEtPhonePwd.getText().toString());
                    passwordLogin(passwordParams);
                }
                break;
            case R.id.tv_user_agreement:
                MobclickAgent.onEvent(this, "Login_FastLoginPage", "点击用户服务协议");
                Intent agreementIntent = new Intent(this, UserAgreementActivity.class);
                agreementIntent.putExtra("title", "用户协议");
                agreementIntent.putExtra("path", "file:///android_asset/service_terms.html");
                startActivity(agreementIntent);
                break;
        }
    }

    /**
     * Same request setup as loginRequest, but the reply is handled by code: 200 logs in, 403 and
     * 404 show their own toasts, and other codes show nothing.
     */
    private void passwordLogin(HashMap<String, String> params) {
        params.put("device", SPUtils.getInstance().getString("devicetoken"));
        RetrofitClient.addCommonParams(params);
        subscription = RetrofitClient.getService().login(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        cancelRequest();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        com.blankj.utilcode.util.LogUtils.e(e);
                        ToastUtils.showShort("登录失败请稍后重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        handlePasswordResult((LoginBean) o);
                    }

                    public void handlePasswordResult(LoginBean loginResult) {
                        switch (loginResult.getCode()) {
                            case 200://登录成功
                                SPUtils.getInstance().put("user_id", loginResult.getUid(), true);
                                SPUtils.getInstance().put("token", loginResult.getToken(), true);
                                SPUtils.getInstance().put("short_url", loginResult.getShort_url(), true);
                                // Takes the user from BaseApplication.getUserInfo instead of the
                                // field set in initUserInfo, then adds the token and saves it.
                                userInfo = BaseApplication.getUserInfo();
                                userInfo.setToken(loginResult.getToken());
                                saveUserInfo(userInfo);
                                EventBus.getDefault().post(new RefreshMeFragmentEvent(1));
                                // Relays the loginrefresh extra before finishing, so the screen
                                // that opened this one gets its refresh event.
                                postLoginRefresh();
                                finish();
                                break;
                            case 403://密码错误
                                ToastUtils.showShort("密码输入错误");
                                break;
                            case 404://账号不存在
                                ToastUtils.showShort("账号不存在");

                                break;
                        }
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode(String phone) {
        // Cancels whatever request the subscription field holds before starting the SMS request in
        // its place.
        cancelRequest();
        // A local map is used so the SMS request does not change the shared params map that the
        // later bind request depends on.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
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
                        com.blankj.utilcode.util.LogUtils.e(e);
                        ToastUtils.showShort("验证码发送失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSmsResult((SmsBean) o);
                    }

                    public void handleSmsResult(SmsBean smsResult) {
                        // The server message is shown whatever the result, so both success and
                        // failure reach the user only as text.
                        ToastUtils.showShort(smsResult.getMsg());
                    }
                });
    }

    /**
     * Safe to call more than once: it checks for null and for an already-ended subscription before
     * unsubscribing.
     */
    private void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause, so each time the screen is
        // visible is counted once.
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions are released here: the RxBus listener through the composite and the
        // latest network request through cancelRequest.
        subscriptions.unsubscribe();
        cancelRequest();
        MobclickAgent.onEvent(this, "Login_FastLoginPage", "关闭退出");
    }
}
