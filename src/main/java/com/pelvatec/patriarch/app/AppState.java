/*
 * Singleton that returns AppContext's static context; it keeps no state of its own, so it gives
 * null before Application.onCreate.
 */
package com.pelvatec.patriarch.app;

import android.content.Context;

/**
 * The app's state that parts without a context of their own read: its context.
 */
public class AppState {

    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContext.getAppContext();
    }
}
