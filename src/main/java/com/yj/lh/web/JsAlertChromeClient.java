/*
 * A chrome-client middleware that logs the page URL of each JavaScript alert. It passes alerts and
 * progress updates on to the next handler unchanged.
 */
package com.yj.lh.web;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

public class JsAlertChromeClient extends MiddlewareWebChromeBase {

    @Override
    public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
        Log.e("",""+url);
        return super.onJsAlert(view,url,message,result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
