/*
 * Wraps one WebView placed inside a container view. The Builder collects the container and an
 * optional web view, applies a fixed set of web settings, swaps the view into the container at
 * full size, and hands itself to the helper. The helper keeps the builder so that destroy can
 * later detach the view. Otherwise, the helper forwards loading, client setup and back navigation
 * directly to the web view.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.android.util.LogUtils;

public class WebViewHelper {
    private Builder builder;
    private WebView webView;

    /**
     * Takes the web view from the builder, so the builder must already have filled it in build;
     * the builder reference is kept for its container.
     */
    public WebViewHelper(Builder builder) {
        this.builder = builder;
        this.webView = builder.webView;
    }

    public WebView getWebView(){
        return webView;
    }

    public void loadUrl(String url){
        // Null or empty addresses are dropped without reaching the web view; others are logged
        // first.
        if(TextUtils.isEmpty(url))return;
        LogUtils.logInfo(url);
        webView.loadUrl(url);
    }

    public void setWebViewClient(WebViewClient client){
        webView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client){
        webView.setWebChromeClient(client);
    }

    public boolean canGoBack(){
        return webView.canGoBack();
    }
    public void goBack(){
        webView.goBack();
    }
    /**
     * Call only once: it removes and destroys the web view and nulls the builder, so a second call
     * throws NullPointerException on builder.container.
     */
    public void destroy(){
        builder.container.removeView(webView);
        builder.container.removeAllViews();
        webView.destroy();
        builder = null;
    }
    /**
     * WebView 基本配置信息
     */
    private static class Settings {
        /**
         * build uses this context to create a WebView when setWebView was never called.
         */
        final Context context;
        int textZoom = 2;
        boolean javaScriptEnabled = true;
        boolean wideViewPort = true;
        boolean supportZoom = true;
        boolean builtInZoomControls = true;
        boolean loadWithOverview = true;
        public boolean domStorageEnabled = true;
        public boolean pluginEnabled = true;

        WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;

        Settings(Context context) {
            this.context = context;
        }
    }

    public static class Builder {
        private final Settings settings;
        private ViewGroup container;
        private WebView webView;


        public Builder(Context context) {
            this.settings = new Settings(context);
        }


        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public WebViewHelper build() {
            // A container is required because the web view is always attached to one; without it,
            // build throws before creating or configuring anything.
            if (this.container == null) {
                throw new NullPointerException("attach view must be not null!!");
            }
            if (this.webView == null){
                webView = new WebView(settings.context);
            }
            WebSettings webSettings = webView.getSettings();
            webSettings.setAppCacheEnabled(true);

            webSettings.setDisplayZoomControls(false);
            webSettings.setJavaScriptEnabled(this.settings.javaScriptEnabled);  // 设置WebView的JavaScript权限
            webSettings.setUseWideViewPort(this.settings.wideViewPort);  // 打开网页时，放大以适合屏幕
            webSettings.setSupportZoom(this.settings.supportZoom);  // 开启缩放功能
            webSettings.setBuiltInZoomControls(this.settings.builtInZoomControls);  //  显示出现缩放工具
            webSettings.setLayoutAlgorithm(this.settings.layoutAlgorithm); //  设置WebView中的网页布局样式
            webSettings.setLoadWithOverviewMode(this.settings.loadWithOverview); //  设置启动 wideviewport 之后的缩放模式：自适应该分辨率
            webSettings.setDomStorageEnabled(true); // 开启 DOM 存储
            webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
            webSettings.setPluginState(WebSettings.PluginState.ON);//OFF：WebView 默认不开启插件ON：这些插件会在网页需要的时候自动被加载ON_DEMAND：用户可以通过一个占位图标选择手动启动插件
            // setMixedContentMode exists only from Lollipop (API 21); compatibility mode lets some
            // http resources load inside https pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // Clearing first leaves the web view as the container's only child, filling it in both
            // directions.
            this.container.removeAllViews();
            ViewGroup.LayoutParams linParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.container.addView(webView, linParams);

            // The helper keeps this builder, so its container and web view remain reachable for
            // destroy.
            return new WebViewHelper(this);

        }

    }
}
