/*
 * Android service that drives the shared connection's lifecycle. onCreate builds the connection,
 * and each start command spawns a worker that connects, waits for SocketConfig to report ready,
 * logs in and registers this service as receiver. onDestroy interrupts that worker and
 * disconnects, and chat messages parsed by the manager are re-posted on the default EventBus.
 */
package com.smart.android.socketlib;

import com.pelvatec.dblibrary.dbmodel.ChatMessage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.jivesoftware.smack.chat.Chat;

public class SmackService extends Service implements SmackConnectionManager.ConnectionCallback,
        SmackConnectionManager.MessageReceiver {
    private SmackConnectionManager connectionManager;
    /** Waits for the socket data and logs in; stopped when the service is destroyed. */
    private Thread worker;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command makes a new worker and replaces the reference, so onDestroy
        // interrupts only the latest one.
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                connectionManager.connect();
                // Polls readiness every 2 s, since login needs the user id from SocketConfig.
                while (!SocketConfig.getInstance().isReady()) {
                    try {
                        //确保数据准备好了再登录
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // Interruption from onDestroy ends the worker without logging in or
                        // registering listeners.
                        return;
                    }
                }
                connectionManager.login();
                // Runs only after login, on the connection built in onCreate.
                connectionManager.setMessageListener(SmackService.this);
                connectionManager.setConnectionCallback(SmackService.this);
            }
        });
        worker.start();
        // The system will not recreate this service by itself after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connectionManager = SmackConnectionManager.getInstance();
        connectionManager.buildConnection();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onChatMessage(Chat chat, ChatMessage message) {
        // A parsed message that is null is not posted.
        if (message == null) {
            return;
        }
        // Posts the ChatMessage object itself, so subscribers listen for the ChatMessage type.
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
    }

    @Override
    public void onDestroy() {
        // Interrupting stops a worker still waiting in its sleep loop. The disconnect sets
        // DISCONNECT and cancels any reconnect timer, so no retry follows.
        super.onDestroy();
        if (worker != null) worker.interrupt();
        SmackConnectionManager.getInstance().disconnect();
    }
}
