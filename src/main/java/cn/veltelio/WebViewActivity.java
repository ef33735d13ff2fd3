package cn.veltelio;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows an activity page (the "url" extra) in a web view; the time it is shown is tracked as an
 * action view of that page.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked after super.onResume; onPause tracks the same url extra, so each pause pairs
        // with its resume.
        MagicTracker.onPageResume(this, getIntent().getStringExtra("url"));
    }

    @Override
    protected void onPause() {
        // Tracked before super.onPause, the mirror of onResume.
        MagicTracker.onPagePause(this, getIntent().getStringExtra("url"));
        super.onPause();
    }
}
