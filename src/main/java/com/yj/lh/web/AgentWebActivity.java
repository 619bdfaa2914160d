package com.yj.lh.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWebView;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.ui.me.ActionActivity;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;

/**
 * Web page container for banners, ads, notices, push links and article links. Opens the "h5_url"
 * extra; back steps through the page history, close leaves at once. Opened from the splash ad
 * ("laiyuan" = "splash"), leaving goes on to the main screen, since the splash has already closed.
 */
public class AgentWebActivity extends AppCompatActivity {

    @BindView(R.id.tv_head_back)
    ImageView tvHeadBack;
    @BindView(R.id.tv_head_close)
    ImageView tvHeadClose;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.agent_ll_web)
    LinearLayout agentLlWeb;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;

    /**
     * This view is made in code and added to agent_ll_web, not inflated, so onDestroy can detach
     * it before destroying it.
     */
    private AgentWebView mWebView;
    private String laiyuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_web);
        ButterKnife.bind(this);
        // The only value checked is "splash". With any other value or none, leaving just finishes.
        laiyuan = getIntent().getStringExtra("laiyuan");
        // The right header button is hidden, and its click case does nothing.
        ivHeadRight.setVisibility(View.GONE);
        initWebView();
        mWebView.loadUrl(getIntent().getStringExtra("h5_url"));
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        mWebView = new AgentWebView(this);
        agentLlWeb.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        // Pages need script for the "app" bridge below.
        settings.setJavaScriptEnabled(true);
        // Pages see the bridge as window.app. Only methods marked @JavascriptInterface are
        // reachable from script.
        mWebView.addJavascriptInterface(new AppJsBridge(), "app");
        mWebView.setWebViewClient(new AgentWebViewClient());
        mWebView.setWebChromeClient(new JsAlertChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header title follows each page's title as it loads.
                tvHeadTitle.setText(title);
            }
        });
    }

    @OnClick({R.id.tv_head_back, R.id.tv_head_close, R.id.iv_head_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_head_back:
                goBack();
                break;
            case R.id.tv_head_close:
                leave();
                break;
            case R.id.iv_head_right:
                // No action here; the button is hidden in onCreate.
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves like the header back arrow.
        goBack();
    }

    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            leave();
        }
    }

    private void leave() {
        if ("splash".equals(laiyuan)) {
            // MainActivity is started before finish, so a splash-opened page does not end the app
            // with no screen behind it.
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /** The pages' way into the app: window.app.openAction() and window.app.backToMain() in page script. */
    public class AppJsBridge {

        @JavascriptInterface
        public void openAction() {
            startActivity(new Intent(AgentWebActivity.this, ActionActivity.class));
        }

        // Page script calls in on a background thread; MainActivity's listener needs the main one.
        @JavascriptInterface
        public void backToMain() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The event is posted before this screen finishes.
                    RxBus.getInstance().post(new NameValuePair("ymactivity", "main"));
                    leave();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is paused and resumed along with the activity.
        mWebView.onResume();
        // Umeng analytics page sessions, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Taken out of the layout first; a WebView must not be destroyed while still attached.
        agentLlWeb.removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }
}
