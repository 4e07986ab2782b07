package com.pelvatec.patriarch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.android.util.ActivityStack;
import com.xz.android.net.a.ServerConfig;


import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against a fresh stand-in server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "abc123";

    protected StandInServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        app = RuntimeEnvironment.getApplication();
        ServerConfig.DEFAULT.setHost(app, server.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // ButterKnife re-enables clicks through a posted runnable: let it run before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // The app's singletons outlive a test in Robolectric: empty them for the next one.
        ActivityStack.getInstance().finishAllActivities();
        Glide.tearDown();
        SessionManager.getInstance().logout();
    }

    /** Lets the main looper and the network threads run until the condition holds (20 s at most). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start another and returns that one's intent. */
    protected Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded parent in, as the login screen does with a password. */
    protected void logIn() {
        com.pelvatec.patriarch.net.PatriarchApi.login(app, false, PHONE, PASSWORD, (response, user) -> {
            SessionManager.getInstance().setUser((com.pelvatec.patriarch.net.model.base.UserBean) user);
            SessionManager.getInstance().setUserId(((com.pelvatec.patriarch.net.model.base.UserBean) user).getPersonId());
        });
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
    }
}
