// Stand-in for the Getui push SDK (com.igexin.sdk), written for this app's calls: a plain stand-in for a cloud push service.
// No push server is reached: initialize() derives a client id from the device and hands it to the
// registered GTIntentService; deliverMessage() (stand-in only, for tests) injects a pass-through message.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager(stand-in)";
    private static final String PREFS = "getui_standin", KEY_SERVICE = "service", KEY_SEED = "seed";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Registers serviceClass (when it is a GTIntentService) and sends it the client id. */
    public void initialize(Context context, Class<?> serviceClass) {
        if (serviceClass != null && GTIntentService.class.isAssignableFrom(serviceClass)) {
            prefs(context).edit().putString(KEY_SERVICE, serviceClass.getName()).apply();
        }
        String service = prefs(context).getString(KEY_SERVICE, null);
        if (service == null) return;
        start(context, service, new Intent(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context)));
    }

    /** 32 hex chars from a SHA-256 of ANDROID_ID (or a per-install random seed) and the package. */
    public String getClientid(Context context) {
        // The id is made on the device, so it is ready at once and is never null. The Getui SDK's
        // client id is assigned by its push server after registration.
        String seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (seed == null || seed.isEmpty()) {
            SharedPreferences p = prefs(context);
            seed = p.getString(KEY_SEED, null);
            if (seed == null) {
                seed = UUID.randomUUID().toString();
                p.edit().putString(KEY_SEED, seed).apply();
            }
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((seed + "|" + context.getPackageName()).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) sb.append(String.format("%02x", d[i]));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stand-in only (for tests): delivers payload to the registered service's onReceiveMessageData. */
    public static void deliverMessage(Context context, byte[] payload) {
        String service = prefs(context).getString(KEY_SERVICE, null);
        if (service == null) {
            Log.w(TAG, "deliverMessage before initialize(); dropped");
            return;
        }
        start(context, service, new Intent(GTIntentService.ACTION_MESSAGE).putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }

    private static void start(Context context, String serviceClass, Intent intent) {
        intent.setClassName(context.getPackageName(), serviceClass);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start " + serviceClass, e);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
