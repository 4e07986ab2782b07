package com.pelvatec.patriarch.app;

import android.content.Context;

import com.pelvatec.patriarch.utils.ForegroundWatcher;

/**
 * Whether the app is in the foreground, as ForegroundWatcher reports it.
 */
public class AppState implements ForegroundWatcher.ForegroundListener {

    private static final AppState INSTANCE = new AppState();

    private boolean foreground;

    public static AppState getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContext.getAppContext();
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onForeground() {
        foreground = true;
    }

    @Override
    public void onBackground() {
        foreground = false;
    }
}
