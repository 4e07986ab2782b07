/*
 * Reports whether an HTTP proxy is configured through the JVM system properties.
 */
package com.xz.android.net;

import android.text.TextUtils;

/**
 * <pre>
 *     desc   : Http代理检查器
 * </pre>
 */
public final class ProxyChecker {

    /**
     * 判断代理是否存在
     *
     * @return boolean
     */
    public static boolean isProxyEnabled() {
        String host = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        // A missing port becomes -1, so a host with no port counts as no proxy.
        int port = Integer.parseInt(portStr != null ? portStr : "-1");
        return !TextUtils.isEmpty(host) && port != -1;
    }


}
