/*
 * Lets the user pick one of two market colour schemes, stored under the "MARKET_COLOR" key through
 * SPUtils as "hzld" or "lzhd". On creation the stored value decides which label is drawn in
 * colorMain and which in colorMinorText. A tap on a label either reports that it is already chosen
 * or saves the new value and swaps the two colours. The stored string is read again on each tap
 * instead of being cached in a field.
 */
package com.yj.lh.ui.me;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;

public class MeChangeHqColorActivity extends AppCompatActivity {
    @BindView(R.id.tv_head_back)
    ImageView tvHeadBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.me_bttext_hzld)
    TextView meBttextHzld;
    @BindView(R.id.me_bttext_lzhd)
    TextView meBttextLzhd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_change_hq_color);
        ButterKnife.bind(this);
        setupColors();
    }

    private void setupColors() {
        tvHeadBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("行情颜色");
        // A stored value other than the two codes leaves both labels in their layout colours, so
        // neither shows as selected until the user taps one.
        String market_color = SPUtils.getInstance().getString("MARKET_COLOR");
        Log.e("qwe", market_color);
        if (market_color.equals("hzld")) {
            meBttextHzld.setTextColor(getResources().getColor(R.color.colorMain));
            meBttextLzhd.setTextColor(getResources().getColor(R.color.colorMinorText));
        } else if (market_color.equals("lzhd")) {
            meBttextHzld.setTextColor(getResources().getColor(R.color.colorMinorText));
            meBttextLzhd.setTextColor(getResources().getColor(R.color.colorMain));
        }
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

    @OnClick({R.id.tv_head_back, R.id.me_bttext_hzld, R.id.me_bttext_lzhd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            // Tapping the current choice writes nothing and only shows a toast; a change writes to
            // SPUtils and repaints both labels, so the highlighted label matches the value just
            // saved.
            case R.id.me_bttext_hzld:
                String market_color1 = SPUtils.getInstance().getString("MARKET_COLOR");
                if (market_color1.equals("hzld")) {
                    ToastUtils.showShort("已设置：红涨绿跌");
                } else {
                    SPUtils.getInstance().put("MARKET_COLOR", "hzld");
                    meBttextHzld.setTextColor(getResources().getColor(R.color.colorMain));
                    meBttextLzhd.setTextColor(getResources().getColor(R.color.colorMinorText));
                    ToastUtils.showShort("设置成功：红涨绿跌");
                }
                break;
            // Same as the case above for "lzhd", with the colours of the two labels swapped.
            case R.id.me_bttext_lzhd:
                String market_color2 = SPUtils.getInstance().getString("MARKET_COLOR");
                if (market_color2.equals("lzhd")) {
                    ToastUtils.showShort("已设置：绿涨红跌");
                } else {
                    SPUtils.getInstance().put("MARKET_COLOR", "lzhd");
                    meBttextHzld.setTextColor(getResources().getColor(R.color.colorMinorText));
                    meBttextLzhd.setTextColor(getResources().getColor(R.color.colorMain));
                    ToastUtils.showShort("设置成功：绿涨红跌");
                }
                break;
        }
    }
}
