/*
 * Loads one page into a BridgeWebView built in code. newInstance stores the address and cookie
 * string as arguments. initData then creates the web view, registers a filePreview bridge handler,
 * has WebViewHelper put the view into web_view_container, and attaches clients that update the
 * host's progress bar and title view. Last, it syncs cookies and loads the address. The host
 * should call setProgressBar and setTitleView before initData runs, and both are checked for null.
 * The helper is exposed to the host through getHelper and released in onDestroyView.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.smart.android.util.LogUtils;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.R;
import com.smart.android.ui.files.FileOpener;

import map.android.com.lib.model.FuJianModel;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends BaseFragment {

    protected WebViewHelper helper;
    private   ProgressBar progressBar;
    private   TextView    titleView;

    @Override
    protected int getLayoutId () {
        return R.layout.fragment_web;
    }

    /**
     * 启动H5界面
     *
     * @param url     加载到的地址
     * @param cookies 加载到cookies
     */
    public static WebFragment newInstance (String url, String cookies) {
        Bundle args = new Bundle();
        args.putString("uri", url);
        args.putString("cookies", cookies);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public WebViewHelper getHelper () {
        return helper;
    }

    public void setTitleView (TextView titleView) {
        this.titleView = titleView;
    }

    public void setProgressBar (ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    protected void initView (View v) {
        super.initView(v);
        ButterKnife.bind(this, v);
    }

    @Override
    public void onDestroyView () {
        // helper is null if initData returned early; destroying it detaches the web view from its
        // container before the view hierarchy is torn down.
        if (getHelper() != null) {
            getHelper().destroy();
        }
        super.onDestroyView();
    }

    @Override
    protected void initData (View v) {
        super.initData(v);

        // Without arguments no web view is created and helper stays null, which onBackPressed and
        // onDestroyView both allow for.
        if (getArguments() == null) return;
        BridgeWebView webView = new BridgeWebView(getActivity());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Page scripts send filePreview a JSON string with name and url fields; these become an
        // attachment model that FileOpener opens. callBackFunction is never invoked here, so the
        // page gets no reply.
        webView.registerHandler("filePreview", new BridgeHandler() {
            @Override
            public void handler (String data, CallBackFunction callBackFunction) {
                LogUtils.logInfo("file=data=" + data);
                if (!TextUtils.isEmpty(data)) {
                    // Malformed text or a missing name or url field throws JSONException, which is
                    // only printed, so nothing opens; empty data is ignored before parsing.
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String name = jsonObject.getString("name");
                        String url = jsonObject.getString("url");
                        FuJianModel fuJianModel = new FuJianModel();
                        fuJianModel.setTitle(name);
                        fuJianModel.setUrl(url);
                        FileOpener.open(getActivity(), fuJianModel);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        ViewGroup webViewContainer = v.findViewById(R.id.web_view_container);
        // build throws if the layout lacks web_view_container, and it replaces whatever that
        // container already holds with this web view.
        helper = new WebViewHelper.Builder(getActivity()).setWebView(webView).setContainer(webViewContainer).build();
        helper.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished (WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted (WebView view, String url, Bitmap favicon) {
                // Every new page load shows the bar reset to 0; onProgressChanged hides it again
                // at 100.
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                }
            }

            @Override
            public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时不继续加载
                super.onReceivedSslError(view, handler, error);
            }
        });
        helper.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle (WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleView != null) {
                    titleView.setText(title);
                }
            }

            @Override
            public void onProgressChanged (WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // Only exactly 100 hides the bar. For example, reports of 35 then 100 leave it
                    // visible at 35 until the final callback.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        String uri = getArguments().getString("uri");
        String cookies = getArguments().getString("cookies");
        // Cookies are written before loadUrl so the first request already carries them; an empty
        // cookie string leaves stored cookies untouched.
        if (!TextUtils.isEmpty(cookies)) syncCookies(getActivity(), uri, cookies);
        loadUrl(uri);

    }

    /**
     * Clears all stored cookies, then sets each semicolon-separated part of cookieStr for url. For
     * example, "a=1;b=2" gives two setCookie calls, with "a=1" and "b=2". Addresses that are not
     * http or https are ignored.
     */
    public void syncCookies (Context context, String url, String cookieStr) {
        if (!isHttpUrl(url)) {
            return;
        }
        // createInstance must run before CookieSyncManager.getInstance, which the sync call below
        // relies on.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        String[] cookies = cookieStr.split(";");
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        CookieSyncManager.getInstance().sync();
    }

    public void loadUrl (String url) {
        if (TextUtils.isEmpty(url)) return;
        if (isHttpUrl(url)) {
            helper.loadUrl(url);
        } else {
            helper.getWebView().loadData(url, "text/html", "utf-8");
        }
    }

    private boolean isHttpUrl (String urlStr) {
        return (urlStr != null && (urlStr.startsWith("http://") || urlStr.startsWith("https://")));

    }


}
