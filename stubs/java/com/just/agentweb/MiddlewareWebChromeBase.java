// Stands in for AgentWeb's com.just.agentweb.MiddlewareWebChromeBase: a WebChromeClient that passes
// each call on to the next client of the chain (set with setDelegate), or to WebChromeClient's default.
package com.just.agentweb;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Forwards just these two calls; AgentWeb's forwards the other callbacks too.
 */
public class MiddlewareWebChromeBase extends WebChromeClient {
    private WebChromeClient delegate;

    public MiddlewareWebChromeBase() {
    }

    public MiddlewareWebChromeBase(WebChromeClient delegate) {
        this.delegate = delegate;
    }

    public void setDelegate(WebChromeClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return delegate != null ? delegate.onJsAlert(view, url, message, result)
                : super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate != null) {
            delegate.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }
}
