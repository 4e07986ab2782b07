/*
 * Application subclass whose onCreate runs once per process before any screen. It saves the
 * context and a main-looper Handler in static fields for code that has no context, then sets up
 * the shared libraries. The database is initialized before the sync callback is attached, and the
 * callback passes on only successful, non-null increment data.
 */
package com.pelvatec.patriarch.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvatec.dblibrary.DbManager;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.utils.loader.GlideImageLoader;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.util.ContextHolder;
import com.xz.android.net.a.ServerConfig;

/**
 * The Application: holds the app context and the main-thread handler, and sets going at start
 * what the parts need.
 */
public class AppContext extends Application {

    /**
     * Static, so it lives as long as the process; it is null only before onCreate runs.
     */
    private static Context appContext;
    private static Handler mainHandler;

    public static Context getAppContext() {
        return appContext;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Built on the main looper, so a Runnable posted from any thread runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        ContextHolder.init(this, DebugFlags.debugMode);
        // The server the app talks to: a stored host wins over the built-in setting.
        if (TextUtils.isEmpty(ServerConfig.DEFAULT.getHost(this))) {
            ServerConfig.DEFAULT.setHost(this, getString(R.string.api_host));
        }
        // The app's own image picker shows pictures through Glide.
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        // The chat database; the sync of contacts and conversations asks the server for changes.
        DbManager.init(this);
        // On failure or a null model the sync's callback is never called, so the sync gets no
        // failure signal.
        DbManager.setSyncCallback((context, params, callback) -> PatriarchApi.getIncrementData(context, params, (response, model) -> {
            if (response.isSuccess() && model != null) {
                callback.onIncrement(model);
            }
        }));
    }
}
