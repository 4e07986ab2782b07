package com.pelvatec.patriarch.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvatec.patriarch.AppSession;
import com.pelvatec.patriarch.constant.CountType;
import com.pelvatec.patriarch.constant.MessageType;
import com.pelvatec.patriarch.db.ChatMessageStore;
import com.pelvatec.patriarch.db.model.ChatMessage;
import com.pelvatec.patriarch.vendor.event.DataEvent;
import com.pelvatec.patriarch.vendor.smack.SmackManager;

import java.util.ArrayList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.chat.Chat;

public class SmackService extends Service implements SmackManager.ChatMessageListener {
    private SmackManager smackManager;
    private Queue<ChatMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    private Timer flushTimer = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs off the main thread because it polls the login state every 2 s, with no limit,
        // before logging in.
        new Thread(() -> {
            smackManager.prepare();
            smackManager.addChatListener(this);
            while (AppSession.getInstance().isLoggedIn() == false) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            smackManager.login();
        }).start();

        // The system does not recreate this service after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        smackManager = SmackManager.getInstance();
        smackManager.initialize();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onChatMessage(Chat chat, ChatMessage chatMessage) {
        // Messages for which isPatriarch() is false are dropped.
        if (!chatMessage.isPatriarch()) {
            return;
        }

        int type = chatMessage.getType();
        if (type == MessageType.TEXT.getValue() || type == MessageType.LEAVE.getValue()) {
            // A TEXT message targeting the current user's person id is skipped; LEAVE messages go
            // on regardless of target.
            if (type != MessageType.LEAVE.getValue() && chatMessage.getTarget() == AppSession.getInstance().getUser().getPersonId()) {
                return;
            }
            boolean result = ChatMessageStore.getInstance().saveMessage(false, chatMessage);
            if(result){
               return;
            }
            pendingMessages.add(chatMessage);

            // Collect messages arriving within a short window and publish them together
            if (flushTimer == null) {
                flushTimer = new Timer();
                flushTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        EventBus.getDefault().c(drainMessages(pendingMessages));
                        EventBus.getDefault().c(new DataEvent(CountType.unReadNum.getValue()));
                        flushTimer = null;
                    }
                }, 500);
            }
        } else if (type == MessageType.INCRESE.getValue()) {
            // Publishes only a count event; nothing is stored.
            EventBus.getDefault().c(new DataEvent(CountType.myCheckData.getValue()));
        } else if (type == MessageType.UPDATEMSG.getValue()) {
            ChatMessageStore.getInstance().update(chatMessage);
            // Wrapped in a one-element list, the same type the batched messages are published as.
            ArrayList<ChatMessage> messages = new ArrayList<>();
            messages.add(chatMessage);
            EventBus.getDefault().c(messages);
        }
    }

    /**
     * Empties the queue; returns an empty list if nothing was pending.
     */
    private synchronized ArrayList<ChatMessage> drainMessages(Queue<ChatMessage> messageQueue) {
        ArrayList<ChatMessage> messages = new ArrayList<>();
        while (!messageQueue.isEmpty()) {
            messages.add(messageQueue.poll());
        }

        return messages;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SmackManager.getInstance().shutdown();
    }
}
