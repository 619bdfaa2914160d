// Stands in for AgentWeb's com.just.agentweb.MiddlewareWebClientBase: a WebViewClient that passes
// each call on to the next client of the chain (set with setDelegate), or to WebViewClient's default.
package com.just.agentweb;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Forwards just these two calls; AgentWeb's forwards the other callbacks too.
 */
public class MiddlewareWebClientBase extends WebViewClient {
    private WebViewClient delegate;

    public MiddlewareWebClientBase() {
    }

    public MiddlewareWebClientBase(WebViewClient delegate) {
        this.delegate = delegate;
    }

    public void setDelegate(WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return delegate != null ? delegate.shouldOverrideUrlLoading(view, request)
                : super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return delegate != null ? delegate.shouldInterceptRequest(view, request)
                : super.shouldInterceptRequest(view, request);
    }
}
