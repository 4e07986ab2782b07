/*
 * Runs in the background to keep a chat connection open, log in once the app session is logged in,
 * and turn incoming chat messages into EventBus posts. onCreate builds the connection; each
 * onStartCommand starts a worker that connects, registers this service as the receiver, waits for
 * the login and logs in, and onDestroy interrupts that worker and disconnects. Incoming text and
 * leave messages are saved, queued and published together by a one-shot timer. The static helpers
 * build an outgoing message from the session user, send it, and store it.
 */
package com.pelvatec.patriarch.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvatec.dblibrary.ChatRepository;
import com.pelvatec.dblibrary.dbmodel.ChatMessage;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.customertype.MessageType;
import com.pelvatec.patriarch.customertype.ServiceCode;
import com.pelvatec.patriarch.vendor.eventbus.ServicerEvent;
import com.smart.android.socketlib.SmackConnectionManager;

import java.util.ArrayList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.chat.Chat;

public class SmackService extends Service implements SmackConnectionManager.MessageReceiver {
    private SmackConnectionManager smackManager;
    /**
     * Filled on the thread that delivers messages and drained on the timer's thread, so it has to
     * be a concurrent queue.
     */
    private Queue<ChatMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    /**
     * Non-null only while a flush is scheduled; volatile so the reset on the timer's thread is
     * seen by the thread that delivers messages.
     */
    private volatile Timer flushTimer = null;
    /** Connects, waits for the login and logs in; stopped when the service is destroyed. */
    private Thread worker;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs off the main thread because it polls the login state every 2 s, until the service
        // is destroyed, before logging in.
        worker = new Thread(() -> {
            smackManager.connect();
            smackManager.setMessageListener(this);
            // Leaves the loop only when the session reports a login; an interrupt returns without
            // logging in.
            while (SessionManager.getInstance().isLoggedIn() == false) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
            }
            smackManager.login();
        });
        worker.start();

        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        smackManager = SmackConnectionManager.getInstance();
        // Built here so the connection exists before the worker in onStartCommand calls connect.
        smackManager.buildConnection();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onChatMessage(Chat chat, ChatMessage chatMessage) {
        if (!chatMessage.isPatriarch()) {
            return;
        }

        int type = chatMessage.getType();
        if (type == MessageType.TEXT.getValue() || type == MessageType.LEAVE.getValue()) {
            // A text message whose target is the logged-in user's person id is skipped, which is
            // the target newMessage sets; a leave message passes this check whatever its target.
            if (type != MessageType.LEAVE.getValue() && chatMessage.getTarget() == SessionManager.getInstance().getUser().getPersonId()) {
                return;
            }
            boolean result = ChatRepository.getInstance().saveMessage(false, true, chatMessage);
            // A false result from the repository drops the message before it is queued or
            // announced.
            if(!result){
               return;
            }
            pendingMessages.add(chatMessage);

            // Collect messages arriving within a short window and publish them together
            if (flushTimer == null) {
                // The local copy lets the task cancel its own timer after the field has been
                // cleared.
                Timer timer = flushTimer = new Timer();
                // The first message in a window starts a 500 ms timer; messages arriving at 0, 200
                // and 450 ms go out as one list at 500 ms.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cleared before the queue is drained, so a message queued after the drain
                        // schedules the next flush; the timer's thread ends after this run.
                        flushTimer = null;
                        timer.cancel();
                        EventBus.getDefault().post(drainMessages(pendingMessages));
                        // Follows every batch so subscribers can refresh the unread count.
                        EventBus.getDefault().post(new ServicerEvent(ServiceCode.unReadNum.getValue()));
                    }
                }, 500);
            }
        } else if (type == MessageType.INCRESE.getValue()) {
            EventBus.getDefault().post(new ServicerEvent(ServiceCode.myCheckData.getValue()));
        } else if (type == MessageType.UPDATEMSG.getValue()) {
            ChatRepository.getInstance().update(chatMessage);
            ArrayList<ChatMessage> messages = new ArrayList<>();
            messages.add(chatMessage);
            // Posted as a one-element list, the same shape as a batch, so the same subscribers
            // receive it.
            EventBus.getDefault().post(messages);
        }
    }

    /**
     * Polls until the queue is empty; an empty queue yields an empty list.
     */
    private synchronized ArrayList<ChatMessage> drainMessages(Queue<ChatMessage> messageQueue) {
        ArrayList<ChatMessage> messages = new ArrayList<>();
        while (!messageQueue.isEmpty()) {
            messages.add(messageQueue.poll());
        }

        return messages;
    }

    /** A message from the logged-in parent into a conversation. */
    public static ChatMessage newMessage(long conversationId, int type, String content, String data) {
        ChatMessage message = new ChatMessage();
        // Keeps the high 64 bits of a random UUID and masks off the sign bit, so the id is never
        // negative.
        message.setMessageId(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
        message.setConversationId(conversationId);
        message.setType(type);
        message.setContent(content);
        message.setSendTime(System.currentTimeMillis());
        message.setTitle(SessionManager.getInstance().getUser().getName());
        message.setData(data);
        message.setTarget(SessionManager.getInstance().getUser().getPersonId());
        message.setPatriarch(true);
        return message;
    }

    /** Sends the parent's message to a person over the connection, then stores it as read; false if it could not go. */
    public static boolean send(long to, ChatMessage message) {
        // The recipient id is passed as its decimal string.
        if (!SmackConnectionManager.getInstance().sendMessage("" + to, message)) {
            return false;
        }
        // Stored only after the connection reports a successful send.
        ChatRepository.getInstance().saveMessage(true, false, message);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (worker != null) worker.interrupt();
        SmackConnectionManager.getInstance().disconnect();
    }
}
