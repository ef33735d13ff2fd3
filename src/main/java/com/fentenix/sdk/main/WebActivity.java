package com.fentenix.sdk.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web pay: shows the pay URL (PARAM_URL) of the order (PARAM_ORDERBEAN). The page ends the pay
 * by calling FentenixPay.payResult(code), which closes this screen and hands the code to
 * SdkMainPayHub.onWebPayCallback; leaving with the back key is a cancel (2).
 */
public class WebActivity extends Activity {
    /**
     * Ensures one code per pay: the page calling payResult and the back key can both arrive before
     * the screen closes.
     */
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The page reaches payResult as FentenixPay.payResult. Only methods marked
        // @JavascriptInterface are exposed.
        webView.addJavascriptInterface(this, "FentenixPay");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("PARAM_URL"));
    }

    @JavascriptInterface
    public void payResult(final int resultCode) {
        // JavaScript interface calls arrive on a WebView thread. Moving them to the UI thread
        // keeps answered read and set on one thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishWith(resultCode);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishWith(2);
    }

    private void finishWith(int resultCode) {
        if (!answered) {
            answered = true;
            finish();
            SdkMainPayHub.getInstance().onWebPayCallback(resultCode);
        }
    }
}
