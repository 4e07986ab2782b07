// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), written for this app's calls.
// Page side: window.WebViewJavascriptBridge.callHandler(name, data, function(response) {...}),
// available after the 'WebViewJavascriptBridgeReady' document event.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String NATIVE = "WebViewJavascriptBridgeNative";
    /**
     * In this shim, init and registerHandler do nothing and Java has no way to call the page. In
     * JsBridge, the page registers handlers that Java reaches through callHandler.
     */
    private static final String SHIM = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=window." + NATIVE + ",cbs={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "init:function(){},registerHandler:function(){},"
            + "callHandler:function(name,data,cb){if(typeof data==='function'){cb=data;data=null;}"
            + "var id='';if(cb){id='cb_'+(++seq);cbs[id]=cb;}"
            + "n.call(String(name),data==null?'':(typeof data==='string'?data:JSON.stringify(data)),id);},"
            + "_callback:function(id,res){var f=cbs[id];if(f){delete cbs[id];f(res);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        setUp();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setUp() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    void injectBridge() {
        evaluateJavascript(SHIM, null);
    }

    /** Runs a registered handler on the UI thread; its answer goes back to the page's callback. */
    void dispatch(String name, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) return;
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String response) {
                if (callbackId == null || callbackId.isEmpty()) return;
                final String js = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._callback("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(response == null ? "" : response) + ");";
                mainThread.post(() -> evaluateJavascript(js, null));
            }
        });
    }

    private class NativeSide {
        @JavascriptInterface
        public void call(final String name, final String data, final String callbackId) {
            mainThread.post(() -> dispatch(name, data, callbackId));
        }
    }
}
