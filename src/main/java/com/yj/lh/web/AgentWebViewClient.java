/*
 * A middleware WebViewClient for AgentWeb that logs each navigation URL and each intercepted
 * resource request. It then hands both to the next client in the chain unchanged.
 */
package com.yj.lh.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebClientBase;

public class AgentWebViewClient extends MiddlewareWebClientBase {


    /**
     * Static, so the count is shared by every instance and keeps rising for the life of the
     * process.
     */
    private static int requestCount =1;
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The counter is post-incremented, so the first log line ends in 1.
        android.util.Log.e("",""+"MiddlewareWebViewClient -- >  shouldOverrideUrlLoading:"+request.getUrl().toString()+""+requestCount++);
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        android.util.Log.e("",""+"MiddlewareWebViewClient -- >  shouldOverrideUrlLoading:"+request.getUrl()+""+requestCount++);
        return super.shouldInterceptRequest(view, request);
    }

}
