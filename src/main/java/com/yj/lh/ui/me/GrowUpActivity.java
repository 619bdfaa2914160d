/*
 * Shows a plain page whose header has only a back arrow and a title, and lets the user copy the
 * text of the mTvWxN label to the system clipboard by tapping mTvLogin. ButterKnife binds the
 * views in onCreate before setupHeader touches them, and both the back tap and the copy tap land
 * in onViewClicked. MobclickAgent gets a page-view event at creation, plus the session calls in
 * onResume and onPause.
 */
package com.yj.lh.ui.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;

public class GrowUpActivity extends AppCompatActivity {
    @BindView(R.id.tv_head_back)
    ImageView mTvHeadBack;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.iv_head_logo)
    ImageView mIvHeadLogo;
    @BindView(R.id.iv_head_right)
    ImageView mIvHeadRight;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_wx_n)
    TextView mTvWxN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_up);
        // Binding has to follow setContentView because it looks the views up in the inflated
        // layout; setupHeader would meet null fields otherwise.
        ButterKnife.bind(this);
        setupHeader();
        // The page-view event is sent once per creation, so a recreation of the activity, such as
        // after a rotation, records it again.
        MobclickAgent.onEvent(this, "Me_CustomerServicePage", "浏览");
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

    private void setupHeader() {
        mTvHeadBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mIvHeadLogo.setVisibility(View.GONE);
        mIvHeadRight.setVisibility(View.GONE);
        mTvHeadTitle.setText("用户交流群");
    }

    @OnClick({R.id.tv_head_back, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_login:
                MobclickAgent.onEvent(this, "Login_FastLoginPage", "点击复制");
                // The clipboard gets whatever text mTvWxN shows at the moment of the tap, so
                // changing that label changes what is copied; the analytics event is sent before
                // the copy.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mTvWxN.getText()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
