/*
 * Covers push handling: the push SDK starts PushIntentService, which runPushService builds and
 * runs on the last intent the application started, and the service either forwards the client id
 * to the server or turns a message into a notification. Each push test logs in first so the client
 * id can be tied to a person. The WeChat entry and the version call are checked on their own.
 */
package com.pelvatec.patriarch;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.VersionInfo;
import com.pelvatec.patriarch.ui.SplashActivity;
import com.pelvatec.patriarch.vendor.push.PushIntentService;
import com.pelvatec.patriarch.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push (client id to the server, a message shown and tapped), the WeChat entry and the version call.
 */
public class PushTest extends AppTestBase {

    /** Runs the push service on what the push SDK last sent it. */
    private PushIntentService runPushService() {
        // The intent is the one the push SDK started; create then startCommand deliver it to the
        // service.
        Intent sent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(PushIntentService.class, sent).create().startCommand(0, 1).get();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theStartSendsThePushClientIdToTheServer() {
        logIn();
        SessionManager.getInstance().getDevicePrefs().setGuideVersion(134);
        start(SplashActivity.class, new Intent());
        PushIntentService service = runPushService();
        long personId = SessionManager.getInstance().getUser().getPersonId();
        // The token reaches the server asynchronously, so the wait polls the server for this
        // person.
        waitFor(() -> server.pushTokenOf(personId) != null);
        assertEquals(PushManager.getInstance().getClientid(app), server.pushTokenOf(personId));
        // the push SDK may hand the client id on again
        service.onReceiveClientId(app, PushManager.getInstance().getClientid(app));
    }

    @Test
    public void aMessageShowsANotificationThatOpensTheApp() throws Exception {
        logIn();
        PushManager.getInstance().initialize(app, PushIntentService.class);
        // Started services are cleared after initialising, so the next one taken is the message's.
        shadowOf(app).clearStartedServices();
        // The message body is JSON with a title and content, sent as UTF-8 bytes.
        PushManager.deliverMessage(app, "{\"title\":\"开学通知\",\"content\":\"9月1日开学\"}".getBytes("UTF-8"));
        runPushService();
        waitFor(() -> shadowOf(notifications()).size() == 1);
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("开学通知", shadowOf(shown).getContentTitle().toString());
        // Firing the notification's intent must start the splash screen.
        shown.contentIntent.send();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMessageWithAnEmptyBodyShowsNothing() {
        logIn();
        PushManager.getInstance().initialize(app, PushIntentService.class);
        shadowOf(app).clearStartedServices();
        // An empty payload must produce no notification.
        PushManager.deliverMessage(app, new byte[0]);
        runPushService();
        // Idling runs anything the service posted, so a late notification would still be counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void theWeChatEntryStartsAndFinishes() {
        // The entry activity must close itself at once.
        assertTrue(start(WXEntryActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void theVersionCallReturnsTheServersVersion() {
        VersionInfo[] got = new VersionInfo[1];
        // The callback hands back an Object, cast to VersionInfo; the one-element array carries it
        // out of the lambda.
        PatriarchApi.getVersionInfo(app, (response, info) -> got[0] = (VersionInfo) info);
        waitFor(() -> got[0] != null);
        assertEquals("1.4.0", got[0].getVersion());
    }
}
