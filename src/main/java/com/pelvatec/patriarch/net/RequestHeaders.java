/*
 * Builds a new header map on each call from device, build and session state, pairing two parallel
 * arrays by index. Each call draws a fresh random seed, and the accesstoken, source and root
 * headers are empty strings unless the session reports a logged-in user.
 */
package com.pelvatec.patriarch.net;

import android.os.Build;

import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.prefs.DevicePrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Builds the HTTP headers attached to every PatriarchHttpClient request.
 */
public class RequestHeaders {
    public static Map<String, String> buildHeaders() {

        // Order matters: each key is paired with the value at the same index in the values array,
        // so both arrays must keep the same length and order.
        String[] keys = new String[]{
                "devicetoken",
                "user-agent",
                "deviceinfo",
                "osversion",
                "randomseed",
                "appversion",
                "apptype",
                "clienttype",
                "accesstoken",
                "source",
                "root"};

        // The version text appears twice, inside the user-agent JSON and as appversion; randomseed
        // is the first 16 of the 32 hex digits of a random UUID once its hyphens are removed.
        String[] values = new String[]{
                DevicePrefs.instance.getDeviceId(),
                String.format("{\"appName\":\"101\",\"appVersion\":\"%s\",\"systemName\":\"Android\",\"deviceVersion\":\"%s %s\",\"systemVersion\":\"%s\"}",
                        "1.3.4",
                        Build.MANUFACTURER,
                        Build.MODEL,
                        Build.VERSION.RELEASE),
                Build.MANUFACTURER + " " + Build.MODEL,
                Build.VERSION.RELEASE,
                UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16),
                "1.3.4",
                "103",
                "102",
                SessionManager.getInstance().isLoggedIn() ? "" + SessionManager.getInstance().getUserPrefs().getAccessToken() : "",
                SessionManager.getInstance().isLoggedIn() ? "" + SessionManager.getInstance().getUserPrefs().getSource() : "",
                SessionManager.getInstance().isLoggedIn() ? "" + SessionManager.getInstance().getUserPrefs().getSource() : ""};

        // Sized from the key count, so the 11 entries fit without the map growing.
        Map<String, String> headers = new HashMap<>(keys.length);

        // A values array shorter than keys would throw ArrayIndexOutOfBoundsException here, and
        // any extra values would be ignored.
        for (int i = 0; i < keys.length; i++) {
            headers.put(keys[i], values[i]);
        }

        return headers;
    }


}
