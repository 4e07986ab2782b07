/*
 * Opens file.url in a WebView under the base class's top bar, using file.name as the title when it
 * is set. A progress bar is reset to 0 and shown when each main-frame page starts loading, follows
 * the WebChromeClient's progress and is hidden at 100. The back icon steps back through the
 * WebView history and finishes the activity once there is none left.
 */
package map.android.com.lib.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import map.android.com.lib.R;

public class FileWebActivity extends BaseFileActivity {
    private WebView    mWebView;
    private ProgressBar mProgressBar;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews() {
        super.initViews();


        mWebView = findViewById(R.id.webview);
        // Replaces the backClickListener set in bindViews, so only the icon walks the web history;
        // the system back key still goes through onBackPressed.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    // The setting stays on the WebView, so this load and every later one bypass
                    // the cache.
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        mProgressBar = findViewById(R.id.pb);
        // 100 matches the 0 to 100 range that onProgressChanged reports.
        mProgressBar.setMax(100);
        // 设置webview的一些属性
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        if (settings != null) {
            // Turns on the app cache and DOM storage so that pages relying on web storage can
            // work.
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, https pages may not load http subresources.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }

        WebViewClient mWebViewClient = new WebViewClient() {
            /**
             * 页面开始加载时回调，this method is called only for main frame.
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 在页面开始加载时，让进度条可见，并且进度为0
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            /**
             * Certificate errors are rejected by the default handling.
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }



        };
        mWebView.setWebViewClient(mWebViewClient);

        /*
          页面相关的回调函数
         */
        WebChromeClient mWebChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 当加载进度改变时，设置进度条的值
                mProgressBar.setProgress(newProgress);
                // 当加载进度为100时，让进度条不可见
                if (newProgress == 100) {
                    // The bar stays hidden until the next onPageStarted shows it again.
                    mProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        mWebView.setWebChromeClient(mWebChromeClient);


        // 这里只是简单的载入了一个url
        if (file != null) {
            if (!TextUtils.isEmpty(file.name)) {
                showTitle(file.name);
            }
            mWebView.loadUrl(file.url);

        }
    }
}
