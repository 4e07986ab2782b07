/*
 * Abstracts where the app host and the server time are kept. DEFAULT keeps both in the
 * "smart_sp_net" preference store.
 */
package com.xz.android.net.a;

import android.content.Context;

import com.smart.android.prefs.PreferenceStore;

/**
 * <pre>
 *     desc   : 服务器配置
 * </pre>
 */
public interface ServerConfig {

    /**
     * Both host methods use the "_app.host" key, so getHost returns whatever setHost last wrote to
     * that store.
     */
    ServerConfig DEFAULT = new ServerConfig() {
        @Override
        public void setHost(Context context, String host) {
            PreferenceStore.get(context, "smart_sp_net").put("_app.host", host);
        }

        @Override
        public String getHost(Context context) {
            return PreferenceStore.get(context, "smart_sp_net").getString("_app.host");
        }

        @Override
        public void setServerTime(Context context, long serverTime) {
            // The value is boxed to Long and stored under "_app.server_time".
            PreferenceStore.get(context, "smart_sp_net").put("_app.server_time", Long.valueOf(serverTime));
        }
    };


    String getHost(Context context);

    void setHost(Context context, String host);

    void setServerTime(Context context, long systemTime);
}
