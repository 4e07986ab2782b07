/*
 * Drives SplashActivity through its three launch routes by setting device state first. An
 * ANDROID_ID with no guide version set leads to GuideActivity, guide version 134 without a login
 * leads to LoginActivity, and 134 plus logIn() leads to MainActivity. The first test also taps the
 * guide's button, then checks that this leads to the login and records that version.
 */
package com.pelvatec.patriarch;

import android.content.Intent;
import android.provider.Settings;

import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.SplashActivity;
import com.pelvatec.patriarch.ui.login.GuideActivity;
import com.pelvatec.patriarch.ui.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The launcher's three routes, and the guide leading on to the login.
 */
public class StartTest extends AppTestBase {

    /**
     * Shared by all three tests: starts the splash, asserts that it finishes itself, and returns
     * the class name of the activity it launched.
     */
    private String route() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        Intent next = nextStarted(splash);
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideThenTheLogin() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        assertEquals(GuideActivity.class.getName(), route());
        // The splash is expected to have copied the ANDROID_ID set above into the device prefs as
        // the device id.
        assertEquals("device-1", SessionManager.getInstance().getDevicePrefs().getDeviceId());
        GuideActivity guide = start(GuideActivity.class, new Intent());
        click(guide, R.id.btndo);
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertEquals(134, SessionManager.getInstance().getDevicePrefs().getGuideVersion());
    }

    @Test
    public void afterTheGuideALoggedOutParentGoesToLogin() {
        SessionManager.getInstance().getDevicePrefs().setGuideVersion(134);
        assertEquals(LoginActivity.class.getName(), route());
    }

    @Test
    public void aLoggedInParentGoesToMain() {
        SessionManager.getInstance().getDevicePrefs().setGuideVersion(134);
        logIn();
        assertEquals(MainActivity.class.getName(), route());
    }
}
