/*
 * Shows a web page in a WebView under a header, taking the title and url from the launching
 * intent's "title" and "path" extras. For one particular title, onCreate shows a right header icon
 * that offers to open the url in the system browser. It then sets up the header and the WebView
 * and logs an analytics event. The WebView keeps navigation inside itself, drives a progress bar,
 * and copies page titles into the header except for that special title.
 */
package com.yj.lh.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;

/*
 * 用户协议
 * **/
public class UserAgreementActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.webview)
    WebView mWebview;
    String url;
    String title;
    @BindView(R.id.head_layout)
    RelativeLayout mHeadLyout;
    @BindView(R.id.tv_head_back)
    ImageView mTvHeadBack;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.iv_head_right)
    ImageView mIvHeadRight;
    @BindView(R.id.iv_head_logo)
    ImageView mIvHeadLogo;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.progressBar1)
    ProgressBar mProgressBar1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        ButterKnife.bind(this);

        // The intent must carry a "title" extra, because title.equals below is called on it with
        // no null check.
        title=getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("path");

        // Only for this literal title does the right icon become visible, with a share image and a
        // browser prompt; otherwise it keeps its layout visibility.
        if (title.equals("广告页")){
            mIvHeadRight.setVisibility(View.VISIBLE);
            mIvHeadRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOpenInBrowserDialog();
                }
            });

            mIvHeadRight.setImageResource(R.mipmap.common_article_btn_share_n1);
        }
        // The header shows the intent title until onReceivedTitle replaces it.
        initHeader();
        initWebView();
        MobclickAgent.onEvent(this, "Login_UserServiceTermsPage", "浏览");
    }

    public void showOpenInBrowserDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(UserAgreementActivity.this);

        builder.setTitle("系统提示")
                .setMessage("是否跳转到系统浏览器访问")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // Uses the url field from the intent, not the page currently shown, so
                        // links followed inside the WebView are not carried over.
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);

                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        })
                .show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are paired so the analytics session follows the
        // activity's foreground time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initWebView() {

        WebSettings webSettings = mWebview.getSettings();
        // JavaScript is enabled, and useWideViewPort makes the WebView honour the page's viewport
        // meta tag.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        mWebview.loadUrl(url);
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);      //当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，
                return true;            //如果应用程序接管，则调用loadUrl方法继续加载，否则return false表示系统进行加载
            }
        });

        // LOAD_NO_CACHE fetches resources from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.setWebChromeClient(new WebChromeClient() {//辅助WebView处理Javascript的对话框，网站图标，网站标题等等
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again, so a new navigation
                // brings it back.
                if(newProgress == 100){
                    //隐藏ProgressBar
                    mProgressBar1.setVisibility(View.GONE);
                }else{
                    mProgressBar1.setVisibility(View.VISIBLE);
                    mProgressBar1.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String ntitle) {
                super.onReceivedTitle(view, ntitle);
                // For the special title the header keeps the intent's text; for any other title,
                // each page's title replaces it.
                if(!title.equals("广告页")){
                    mTvHeadTitle.setText(ntitle);
                }

            }
        });
    }

    private void initHeader() {
        mHeadLyout.setVisibility(View.VISIBLE);
        mTvHeadBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText(title);
        mTvHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through WebView history first and finishes the activity only when no
                // history remains.
                if(mWebview.canGoBack()){
                    mWebview.goBack();
                }else{
                    finish();
                }

            }
        });

    }
}
