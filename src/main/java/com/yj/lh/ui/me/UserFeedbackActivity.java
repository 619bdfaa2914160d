/*
 * Feedback form whose header shows a back button and title, with page views and submit taps
 * reported through MobclickAgent. Submit checks both inputs and sends the feedback text and
 * contact text to the server. One subscription field holds the pending request, which a new submit
 * cancels first, and the shared observer closes the screen on reply code 200 and shows the
 * server's message either way, or a retry toast on error.
 */
package com.yj.lh.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.base.BaseCustomActivity;
import com.yj.lh.bean.me.FeedbackBean;
import com.yj.lh.api.RetrofitClient;

import java.util.HashMap;

import rx.Subscription;
import rx.Observer;

public class UserFeedbackActivity extends BaseCustomActivity {

    @BindView(R.id.tv_head_back)
    ImageView mTvHeadBack;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.iv_head_logo)
    ImageView mIvHeadLogo;
    @BindView(R.id.iv_head_right)
    ImageView mIvHeadRight;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.ll_input_content)
    LinearLayout mLlInputContent;
    @BindView(R.id.et_lxfs)
    EditText mEtLxfs;
    @BindView(R.id.ll_input_lxfs)
    LinearLayout mLlInputLxfs;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Log tag used by the observer; submitFeedback logs under a fixed tag instead.
     */
    private String tag = UserFeedbackActivity.class.getSimpleName();
    private Subscription subscription;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_user_feedback);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupHeader();
        MobclickAgent.onEvent(this, "Me_FeedbackPage", "浏览");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent's onResume and onPause are called in pairs so the analytics session
        // matches the time the screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void setupHeader() {
        mTvHeadBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("意见反馈");
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.tv_head_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.btn_submit:
                MobclickAgent.onEvent(this, "Me_FeedbackPage", "点击提交");
                String contentFeedback = mEtFeedback.getText().toString();
                String mobileNum = mEtLxfs.getText().toString();
                // TextUtils.isEmpty only rejects null or zero length, so text made only of spaces
                // passes and is sent.
                if (TextUtils.isEmpty(contentFeedback) || TextUtils.isEmpty(mobileNum)) {
                    ToastUtils.showShort("联系方式和内容不能为空");
                    break;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "opinion");
                params.put("key", contentFeedback);
                params.put("photo", mobileNum);
                submitFeedback(params);
                break;
        }
    }

    private void submitFeedback(HashMap<String, String> params) {
        // Cancelling an earlier request first means only the latest submit's reply reaches the
        // observer.
        unsubscribeRequest();
        RetrofitClient.addCommonParams(params);
        Log.e("qwe", params.toString());
        subscription = RetrofitClient.getService().sendFeedback(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(feedbackObserver);
    }

    /**
     * One observer instance serves every submit, since only one request is live at a time.
     */
    Observer<FeedbackBean> feedbackObserver = new Observer<FeedbackBean>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Log.e(tag, e.toString());
            // Any network or parsing failure ends here with a generic retry toast, and the form
            // keeps its text.
            ToastUtils.showShort("反馈失败请稍后重试");
        }

        @Override
        public void onNext(FeedbackBean feedbackBean) {
            handleFeedback(feedbackBean);
        }

        public void handleFeedback(FeedbackBean bean) {
            Log.e(tag, bean.getCode() + "  " + bean.getMsg());
            // finish does not stop this method, so the toast below shows the server message on
            // success as well as on failure.
            if (bean.getCode() == 200) {
                finish();
            }
            ToastUtils.showShort(bean.getMsg());
        }
    };

    private void unsubscribeRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
