/*
 * Shows the page named by the "uri" intent extra in a JS-bridge WebView, with a progress bar and
 * the page title used as the activity title. initWebView must be called once the layout containing
 * R.id.webview and R.id.pb is in place. It wires the top-bar back action, configures settings and
 * clients, then loads the URL. Back presses and the top-bar back action step through the WebView
 * history before finishing. Subclasses may fill headers before initWebView and override
 * onPageLoaded.
 */
package com.pelvatec.patriarch.ui.base;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.pelvatec.patriarch.R;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseWebActivity extends BaseActivity {


    /**
     * These headers are passed only to the single loadUrl call in initWebView.
     */
    protected Map<String, String> headers = new HashMap<>();
    /**
     * Starts as the intent extra, then is overwritten on every page start and finish.
     */
    protected String url = "";
    protected BridgeWebView webView;
    ProgressBar progressBar;

    protected void initWebView() {
        url = getIntent().getStringExtra("uri");

        // Assigned before initTopBar runs. Going back switches the cache mode to LOAD_NO_CACHE so
        // the previous page is refetched, and nothing here restores the cache mode afterwards.
        previousClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.goBack();
                } else {
                    BaseWebActivity.this.finish();
                }
            }
        };
        initTopBar();

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.pb);
        progressBar.setMax(100);
        // With a missing or empty URL the WebView is found but nothing is configured or loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            WebSettings webSettings = webView.getSettings();
            if (null != webSettings) {
                webSettings.setAppCacheEnabled(true);
                webSettings.setDomStorageEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A secure page loads no plain-HTTP subresources. The setter exists only from
                    // API 21, hence the version check.
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            }
            BridgeWebViewClient webViewClient = new BridgeWebViewClient(webView) {

                @Override
                public void onPageFinished(WebView view, String url) {
                    // onPageLoaded runs before the url field is updated, so overrides should read
                    // the argument rather than the field.
                    onPageLoaded(url);
                    super.onPageFinished(view, url);
                    BaseWebActivity.this.url = url;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    BaseWebActivity.this.url = url;
                    // The bar is reset on every navigation and hidden again once onProgressChanged
                    // reports 100.
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Do not load pages whose certificate failed validation
                    handler.cancel();
                }
            };
            webView.setWebViewClient(webViewClient);
            WebChromeClient mWebChromeClient = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The activity title follows the document title of each page.
                    setTitle(title);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    progressBar.setProgress(newProgress);
                    if (newProgress == 100){
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            };

            webView.setWebChromeClient(mWebChromeClient);
            webView.loadUrl(url, headers);
        }
    }

    protected void onPageLoaded(String url) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down event is checked. Returning true consumes the key while history
        // remains, and otherwise super handles Back, for example by closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
