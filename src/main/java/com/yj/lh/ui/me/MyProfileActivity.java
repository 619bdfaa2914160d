/*
 * Runs the signed-in user's profile screen. initView shows the locally stored user at once, then
 * calls updateUserInfo with no field, which fetches the server copy. Every later edit goes through
 * updateUserInfo as well: text fields, sex, birthday, avatar and third-party ids. Its reply
 * replaces userInfo, the application copy and the saved JSON, and then redraws the rows. Phone
 * binding and avatar upload make their own call first and finish with updateUserInfo. All requests
 * share one CompositeSubscription that onDestroy unsubscribes, and sign-out ends in clearLogin
 * whether the server call succeeds or fails.
 */
package com.yj.lh.ui.me;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.app.BaseApplication;
import com.yj.lh.base.BaseCustomActivity;
import com.yj.lh.bean.app.event.RefreshMeFragmentEvent;
import com.yj.lh.bean.me.UpLoadResult;
import com.yj.lh.bean.me.UserInfo;
import com.yj.lh.bean.me.login.Result;
import com.yj.lh.bean.me.login.SmsBean;
import com.yj.lh.ui.login.ChangePassWordActivity;
import com.yj.lh.util.GsonHolder;
import com.yj.lh.util.RandomStringUtils;
import com.yj.lh.util.SignUtils;
import com.yj.lh.widget.custom.ConfirmDialog;
import com.yj.lh.widget.item_view;
import com.yj.lh.widget.round.AvatarTransform;
import com.yj.lh.widget.sex.SexDialog;
import com.yj.lh.widget.time_selector.TimeSelectorDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 个人资料: shows the signed-in user and edits one field at a time through edit_info.php, which
 * answers the whole updated UserInfo. Also binds the phone and the QQ/WeChat/Weibo accounts,
 * changes the avatar, opens the password change and signs out.
 */
public class MyProfileActivity extends BaseCustomActivity {
    public static final String TAG = "MyProfileActivity";
    /**
     * Request code of the image picker; onActivityResult only reacts to this one.
     */
    private static final int REQUEST_HEAD_IMG = 4;

    @BindView(R.id.tv_head_back)
    ImageView mTvHeadBack;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.iv_head_logo)
    ImageView mIvHeadLogo;
    @BindView(R.id.iv_head_right)
    ImageView mIvHeadRight;
    /**
     * Each item_view row takes a fixed title in initItems and a value in showUserInfo.
     */
    @BindView(R.id.profile_nicename)
    item_view mProfileNicename;
    @BindView(R.id.profile_sex)
    item_view mProfileSex;
    @BindView(R.id.profile_birthday)
    item_view mProfileBirthday;
    @BindView(R.id.profile_abs)
    item_view mProfileAbstract;
    @BindView(R.id.profile_phone)
    item_view mProfilePhone;
    @BindView(R.id.item_head_text)
    TextView mItemHeadText;
    @BindView(R.id.item_head_img)
    ImageView mItemHeadImg;
    @BindView(R.id.item_bottom_match)
    ImageView mItemBottomMatch;
    @BindView(R.id.profile_wx)
    item_view mProfileWx;
    @BindView(R.id.profile_qq)
    item_view mProfileQq;
    @BindView(R.id.profile_wb)
    item_view mProfileWb;
    @BindView(R.id.profile_login_out)
    item_view mProfileLoginOut;
    @BindView(R.id.changpassword)
    item_view mChangpassword;
    @BindView(R.id.nestedscrollview_news_details)
    NestedScrollView mNestedscrollviewNewsDetails;

    /**
     * Set in initView from the application copy, and after that only by saveUserInfo. The click
     * handlers and showUserInfo read it without a null check, so a signed-in user must exist
     * before this screen opens.
     */
    private UserInfo userInfo;
    /**
     * Shared by every request on this screen so onDestroy can cancel them together. After
     * unsubscribe, any subscription added to it is unsubscribed at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_my_profile);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initHeader();
        initItems();
        // The stored user shows at once; the server copy replaces it when it arrives.
        userInfo = BaseApplication.getUserInfo();
        showUserInfo(userInfo);
        // A null key sends only the token and the common params. A failure of this reload stays
        // silent because key is null.
        updateUserInfo(null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng onResume/onPause pair brackets the time this page is visible.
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
        // Unsubscribing drops any reply still in flight, so no observer below touches the views of
        // a destroyed screen.
        subscriptions.unsubscribe();
    }

    private void initHeader() {
        mTvHeadBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mIvHeadLogo.setVisibility(View.GONE);
        mIvHeadRight.setVisibility(View.GONE);
        mTvHeadTitle.setText("个人资料");
    }

    private void initItems() {
        mItemHeadText.setText("头像");
        mProfileNicename.setTitle("昵称");
        mProfileSex.setTitle("性别");
        mProfileBirthday.setTitle("生日");
        mProfileAbstract.setTitle("简介");
        mProfilePhone.setTitle("手机号");
        mProfileWx.setTitle("微信");
        mProfileQq.setTitle("QQ");
        mProfileWb.setTitle("微博");
        mChangpassword.setTitle("修改密码");
        mProfileLoginOut.setTitle("退出登录");
    }

    /**
     * Empty values show placeholder texts. The three account rows show only bound or unbound,
     * never the stored id.
     */
    private void showUserInfo(UserInfo user) {
        mProfileNicename.setValue(user.getNickname());
        mProfileSex.setValue(TextUtils.isEmpty(user.getSex()) ? "未设置" : user.getSex());
        mProfileBirthday.setValue(TextUtils.isEmpty(user.getBirthday()) ? "未设置" : user.getBirthday());
        mProfileAbstract.setValue(TextUtils.isEmpty(user.getAbstract()) ? "简单的介绍一下自己吧!" : user.getAbstract());
        mProfilePhone.setValue(TextUtils.isEmpty(user.getPhone()) ? "未绑定" : user.getPhone());
        mProfileWx.setValue(TextUtils.isEmpty(user.getWpid()) ? "未绑定" : "已绑定");
        mProfileQq.setValue(TextUtils.isEmpty(user.getQid()) ? "未绑定" : "已绑定");
        mProfileWb.setValue(TextUtils.isEmpty(user.getWeibo_pid()) ? "未绑定" : "已绑定");
        // The default head drawable shows whenever Glide cannot load the image.
        Glide.with(this)
                .load(user.getHeadimg())
                .centerCrop()
                .crossFade(1000)
                .bitmapTransform(new AvatarTransform(this))
                .error(R.drawable.common_icon_headportrait)
                .into(mItemHeadImg);
    }

    @OnClick({R.id.tv_head_back, R.id.profile_nicename, R.id.profile_sex, R.id.profile_birthday, R.id.profile_abs, R.id.profile_phone,
            R.id.item_head_img, R.id.changpassword, R.id.profile_wb, R.id.profile_login_out, R.id.profile_qq, R.id.profile_wx})
    public void onViewClicked(View view) {
        // Each case reads userInfo as it stands now, so edits saved earlier on this screen already
        // appear in the dialogs.
        switch (view.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.item_head_img:
                openImagePicker();
                break;
            case R.id.profile_nicename:
                showEditDialog("修改昵称", userInfo.getNickname(), "nickname");
                break;
            case R.id.profile_abs:
                showEditDialog("修改简介", userInfo.getAbstract(), "abstract");
                break;
            case R.id.profile_sex:
                showSexDialog();
                break;
            case R.id.profile_birthday:
                // The chosen date string is sent as is under the birthday key. The row changes
                // only once the server answers.
                new TimeSelectorDialog.DateSelectorBuilder(this)
                        .setListener(new TimeSelectorDialog.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(String selectedDate, Dialog dialog, String tag) {
                                updateUserInfo("birthday", selectedDate);
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.profile_phone:
                showBindPhoneDialog();
                break;
            case R.id.profile_wx:
                // The second argument is the parameter name the new id is sent under. The third is
                // the current id, which stops the flow early if an account is already bound.
                bindPlatform(Wechat.NAME, "wxId", userInfo.getWpid());
                break;
            case R.id.profile_qq:
                bindPlatform(QQ.NAME, "qqId", userInfo.getQid());
                break;
            case R.id.profile_wb:
                bindPlatform(SinaWeibo.NAME, "wbId", userInfo.getWeibo_pid());
                break;
            case R.id.changpassword:
                // The password is reset through an SMS code sent to the bound phone.
                if (TextUtils.isEmpty(userInfo.getPhone())) {
                    ToastUtils.showShort("请先绑定手机号");
                } else {
                    startActivity(new Intent(this, ChangePassWordActivity.class).putExtra("phone", userInfo.getPhone()));
                }
                break;
            case R.id.profile_login_out:
                new ConfirmDialog(this, "确定退出登录吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                }).show();
                break;
        }
    }

    /**
     * key is the parameter name sent to the server, such as "nickname" or "abstract". The input is
     * trimmed, so "  Tom " is saved as "Tom".
     */
    private void showEditDialog(String title, String value, final String key) {
        final EditText editText = new EditText(this);
        editText.setText(value);
        editText.setSelection(editText.getText().length());
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText().toString().trim();
                        // An empty nickname would make the me tab show the user as signed out.
                        if (key.equals("nickname") && TextUtils.isEmpty(text)) {
                            ToastUtils.showShort("昵称不能为空");
                            return;
                        }
                        updateUserInfo(key, text);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Confirm and cancel only close the dialog. The change is sent from onSexSelected, and a null
     * selection sends nothing.
     */
    private void showSexDialog() {
        final SexDialog sexDialog = new SexDialog(this);
        sexDialog.setYesButton("确定", new SexDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                sexDialog.dismiss();
            }
        });
        sexDialog.setNoButton("取消", new SexDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                sexDialog.dismiss();
            }
        });
        sexDialog.setOnSexSelectedListener(new SexDialog.OnSexSelectedListener() {
            @Override
            public void onSexSelected(String s) {
                if (s != null) {
                    updateUserInfo("sex", s);
                }
            }
        });
        sexDialog.show();
        // The dialog finds its views in onCreate, which show() runs, so the current sex is marked
        // only now.
        sexDialog.updateSex(userInfo.getSex());
    }

    /**
     * Both fields are read when a button is tapped, so the user can edit them freely between
     * requesting a code and binding.
     */
    private void showBindPhoneDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText phoneEdit = new EditText(this);
        phoneEdit.setHint("请输入手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        final EditText codeEdit = new EditText(this);
        codeEdit.setHint("请输入验证码");
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(phoneEdit);
        layout.addView(codeEdit);
        // The buttons get their listeners after show(), so that a tap does not close the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("绑定手机号")
                .setView(layout)
                .setNeutralButton("获取验证码", null)
                .setPositiveButton("绑定", null)
                .setNegativeButton("取消", null)
                .show();
        // The phone is checked before sending, so an invalid number never reaches sendSms. Each
        // tap sends a new request.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                if (checkPhone(phone)) {
                    sendSmsCode(phone);
                }
            }
        });
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                if (!checkPhone(phone)) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }
                // The dialog is passed on so that it closes only after a successful bind. On
                // failure it stays open with the input intact.
                bindPhone(phone, code, dialog);
            }
        });
    }

    /**
     * Only emptiness and an exact length of 11 are checked. "1380013800" (10 characters) is
     * rejected, while any 11 characters pass, digits or not.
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
     * Only the phone and the common params are sent, with no token.
     */
    private void sendSmsCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        RetrofitClient.addCommonParams(params);
        subscriptions.add(RetrofitClient.getService().sendSms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmsBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "sendSms " + e.toString());
                        ToastUtils.showShort("验证码发送失败");
                    }

                    @Override
                    public void onNext(SmsBean smsBean) {
                        // Code 200 shows a fixed sent text; any other code shows the server's msg.
                        ToastUtils.showShort(smsBean.getCode() == 200 ? "验证码已发送" : smsBean.getMsg());
                    }
                }));
    }

    /**
     * The token, phone and code travel together. The server's msg is shown for success and failure
     * alike.
     */
    private void bindPhone(String phone, String code, final AlertDialog dialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getInstance().getString("token"));
        params.put("phone", phone);
        params.put("code", code);
        RetrofitClient.addCommonParams(params);
        subscriptions.add(RetrofitClient.getService().bindPhone(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "bindPhone " + e.toString());
                        ToastUtils.showShort("绑定失败");
                    }

                    @Override
                    public void onNext(Result result) {
                        ToastUtils.showShort(result.getMsg());
                        if (result.getCode() == 200) {
                            dialog.dismiss();
                            // The reply has no user, so the new phone comes from a fresh load.
                            updateUserInfo(null, null);
                        }
                    }
                }));
    }

    /**
     * Signs in to the platform only to learn the user's id there, then stores that id on this
     * account under key.
     */
    private void bindPlatform(String name, final String key, String boundId) {
        // An existing id ends the flow here, so a bound account cannot be replaced from this
        // screen.
        if (!TextUtils.isEmpty(boundId)) {
            ToastUtils.showShort("已绑定");
            return;
        }
        Platform thirdParty = ShareSDK.getPlatform(name);
        thirdParty.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-info action counts; any other action that reaches onComplete is
                // ignored. The id is read from the platform's stored data once that action has
                // succeeded.
                if (i == Platform.ACTION_USER_INFOR) {
                    updateUserInfo(key, platform.getDb().getUserId());
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e(TAG, "bind " + key + " " + throwable.getMessage());
                ToastUtils.showShort("绑定失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showShort("取消绑定");
            }
        });
        // Requests the current user's own info on the platform. The outcome arrives in the
        // listener set above.
        thirdParty.showUser(null);
    }

    private void openImagePicker() {
        // The request code set here is REQUEST_HEAD_IMG, the only one onActivityResult accepts.
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideImageLoader())
                .steepToolBarColor(getResources().getColor(R.color.titleBlue))
                .titleBgColor(getResources().getColor(R.color.titleBlue))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .showCamera()
                .filePath("/temp")
                .requestCode(REQUEST_HEAD_IMG)
                .build();
        ImageSelector.open(this, imageConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a missing intent are all ignored.
        if (requestCode == REQUEST_HEAD_IMG && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() > 0) {
                // Only the first selected path is uploaded; any further selections are dropped.
                uploadHeadImg(paths.get(0));
            }
        }
    }

    /**
     * Uploads the picked file the way ActionActivity does (signature over noncestr and stamp
     * only), then stores the returned URL as the head image.
     */
    private void uploadHeadImg(String path) {
        // Only noncestr and stamp are signed; the file is not part of the signature. stamp is in
        // whole seconds: 1700000000123 ms becomes "1700000000".
        HashMap<String, String> signParams = new HashMap<>();
        String noncestr = RandomStringUtils.randomString();
        String stamp = System.currentTimeMillis() / 1000 + "";
        signParams.put("noncestr", noncestr);
        signParams.put("stamp", stamp);
        String sign = SignUtils.hmacSha256Sign(signParams, "YOUR_SIGN_KEY");

        File file = new File(path);
        // The part is labelled image/jpeg whatever the picked file's actual format.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The multipart body is built only to get its parts. The upload call takes them as a list
        // alongside the three plain-text fields.
        List<MultipartBody.Part> parts = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("filename", file.getName(), body)
                .build()
                .parts();

        ToastUtils.showShort("正在上传头像");
        subscriptions.add(RetrofitClient.getService().uploadFile(parts,
                RequestBody.create(MediaType.parse("text/plain"), noncestr),
                RequestBody.create(MediaType.parse("text/plain"), stamp),
                RequestBody.create(MediaType.parse("text/plain"), sign))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpLoadResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "uploadFile " + e.toString());
                        ToastUtils.showShort("头像上传失败");
                    }

                    @Override
                    public void onNext(UpLoadResult result) {
                        // A 200 reply without a URL counts as a failure, so an empty address is
                        // never stored as the head image.
                        if (result.getCode() == 200 && !TextUtils.isEmpty(result.getUrl())) {
                            updateUserInfo("headimg", result.getUrl());
                        } else {
                            ToastUtils.showShort("头像上传失败");
                        }
                    }
                }));
    }

    /**
     * Sends token plus one changed field (none when key is null, which only reloads the user).
     * The server answers the whole updated user, which is stored and shown.
     */
    private void updateUserInfo(final String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getInstance().getString("token"));
        if (key != null) {
            params.put(key, value);
        }
        RetrofitClient.addCommonParams(params);
        subscriptions.add(RetrofitClient.getService().editInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "editInfo " + e.toString());
                        if (key != null) {
                            ToastUtils.showShort("修改失败");
                        }
                    }

                    @Override
                    public void onNext(UserInfo info) {
                        // Nothing is stored unless the reply has code 200 and a non-null nickname.
                        // Otherwise only an edit shows the server's msg; a reload stays silent.
                        if (info.getCode() == 200 && info.getNickname() != null) {
                            saveUserInfo(info);
                            showUserInfo(info);
                            // Only real edits show a toast and notify the me tab; the plain reload
                            // at start does neither.
                            if (key != null) {
                                ToastUtils.showShort("修改成功");
                                // The me tab reloads the user and shows the change.
                                EventBus.getDefault().post(new RefreshMeFragmentEvent(1));
                            }
                        } else if (key != null) {
                            ToastUtils.showShort(info.getMsg());
                        }
                    }
                }));
    }

    /**
     * 保存到内存和本地
     */
    private void saveUserInfo(UserInfo info) {
        // The three copies change together: this screen's field, the application's static copy and
        // the saved JSON. The JSON goes under the key clearLogin removes, and the true flag makes
        // SPUtils commit at once instead of applying later.
        userInfo = info;
        BaseApplication.userInfo = info;
        SPUtils.getInstance().put("yj.lh.user_Info_key", GsonHolder.getGson().toJson(info), true);
    }

    /**
     * Success and error both end in clearLogin, and the contents of the reply are never read.
     */
    private void logout() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getInstance().getString("token"));
        RetrofitClient.addCommonParams(params);
        subscriptions.add(RetrofitClient.getService().logout(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "logout " + e.toString());
                        clearLogin();
                    }

                    @Override
                    public void onNext(Result result) {
                        clearLogin();
                    }
                }));
    }

    /**
     * The local sign-in is dropped whatever the server answered, so the user is never stuck
     * signed in.
     */
    private void clearLogin() {
        // The removals run before the event is posted, so any listener that reloads on it already
        // finds no token and no stored user.
        SPUtils.getInstance().remove("token", true);
        SPUtils.getInstance().remove("user_id", true);
        SPUtils.getInstance().remove("short_url", true);
        SPUtils.getInstance().remove("yj.lh.user_Info_key", true);
        BaseApplication.userInfo = null;
        EventBus.getDefault().post(new RefreshMeFragmentEvent(1));
        ToastUtils.showShort("已退出登录");
        finish();
    }
}
