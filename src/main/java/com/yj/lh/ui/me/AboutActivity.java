/*
 * Runs the about screen. It sets up the shared header with a back arrow and a fixed title, shows
 * the app version, and offers two buttons that each copy a fixed string to the clipboard and then
 * show a toast. The page view and every copy tap are reported to MobclickAgent, which also gets
 * resume and pause calls. ButterKnife binds the views and click handlers in onCreate.
 */
package com.yj.lh.ui.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.app.BaseApplication;
import com.yj.lh.base.BaseCustomActivity;

public class AboutActivity extends BaseCustomActivity {
    @BindView(R.id.tv_head_back)
    ImageView mTvHeadBack;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.iv_head_logo)
    ImageView mIvHeadLogo;
    @BindView(R.id.iv_head_right)
    ImageView mIvHeadRight;
    @BindView(R.id.logo_about)
    ImageView mLogoAbout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.about_bt_gghz)
    Button aboutBtGghz;
    @BindView(R.id.about_bt_schz)
    Button aboutBtSchz;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The label reads "v" followed by BaseApplication.getVersionName(), so a version name of 1.2.0
     * is shown as v1.2.0.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initHeader();
        // 版本号
        tvVersion.setText("v" + BaseApplication.getVersionName());
        MobclickAgent.onEvent(this, "Me_AboutUsPage", "浏览");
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

    /**
     * Of the four header views, only the back arrow and the title text stay visible. The logo and
     * the right-side icon are removed from the layout with GONE.
     */
    private void initHeader() {
        mTvHeadBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mIvHeadLogo.setVisibility(View.GONE);
        mIvHeadRight.setVisibility(View.GONE);
        mTvHeadTitle.setText("关于我们");
    }
    /**
     * The binding calls this no-argument overload only for the header back arrow. The copy buttons
     * go to the View overload below.
     */
    @OnClick(R.id.tv_head_back)
    public void onViewClicked() {
        finish();
    }

    private ClipboardManager clipboardManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields and both click handlers are connected here, after super.onCreate.
        // Until this call the fields are null.
        ButterKnife.bind(this);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }
    // 点击按钮把对应的账号复制到剪贴板
    @OnClick({R.id.about_bt_gghz, R.id.about_bt_schz})
    public void onViewClicked(View view){
    // Both buttons log the same event and show the same toast. They differ only in the text that
    // replaces the clipboard content.
    switch (view.getId()) {
        case R.id.about_bt_gghz:
            MobclickAgent.onEvent(this,"Login_FastLoginPage","点击复制");
            clipboardManager.setText("10000000");
            Toast.makeText(this,"复制成功",Toast.LENGTH_LONG).show();
            break;
        case R.id.about_bt_schz:
            MobclickAgent.onEvent(this,"Login_FastLoginPage","点击复制");
            clipboardManager.setText("example--id");
            Toast.makeText(this,"复制成功",Toast.LENGTH_LONG).show();
            break;
    }
    }
}
