/*
 * Opens the splash screen for any broadcast it gets, ignoring the intent's contents.
 */
package com.pelvatec.patriarch.vendor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvatec.patriarch.ui.SplashActivity;

/**
 * A tapped push notification opens the app from its start.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver's context is not an activity, so the new-task flag is required to start one.
        context.startActivity(new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
