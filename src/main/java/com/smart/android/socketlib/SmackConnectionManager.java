/*
 * Drives one shared Smack XMPP-over-TCP connection. buildConnection configures it from
 * SocketConfig and registers this object as its ConnectionListener. connect and login then open
 * and authenticate it, setMessageListener parses incoming chat bodies as JSON ChatMessage objects
 * and answers delivery-receipt requests, and sendMessage serializes outgoing ones. After any close
 * not started by disconnect and not caused by a "conflict" error, a Timer-driven ReconnectTask
 * retries connect and login until the connection is authenticated. buildConnection must run first,
 * because every other method works on the connection field it sets.
 */
package com.smart.android.socketlib;

import com.pelvatec.dblibrary.dbmodel.ChatMessage;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;

public class SmackConnectionManager implements ConnectionListener {
    /**
     * Created eagerly when the class loads, so getInstance returns this object without entering
     * its lock.
     */
    private static SmackConnectionManager instance = new SmackConnectionManager();
    /**
     * Kept across calls: setMessageListener(null) reuses the receiver stored by an earlier call.
     */
    MessageReceiver messageListener;
    ConnectionCallback connectionCallback;
    private Timer reconnectTimer;
    private AbstractXMPPConnection connection;
    private int retryCount;
    private ChatManagerListener chatManagerListener;
    private StanzaListener stanzaListener;
    /**
     * First reconnect attempt runs immediately, later ones every 10000 ms (10 s).
     */
    private int initialDelay = 0;
    private int reconnectInterval = 1000 * 10;
    /**
     * Values for connectionState; only DISCONNECT is read back, in connectionClosed, to tell a
     * requested disconnect from an unexpected close.
     */
    private static final int CONNECTED = 2;
    private static final int DISCONNECT = 6;
    private static final int CONNECTION_CLOSED = 4;
    private static final int CONNECTION_CLOSED_ON_ERROR = 5;
    private static final int CONNECT = 1;
    private int connectionState = 0;
    private boolean stopRequested = false;


    private SmackConnectionManager() {
    }

    public static SmackConnectionManager getInstance() {
        if (instance == null) {
            synchronized (SmackConnectionManager.class) {
                if (instance == null) {
                    instance = new SmackConnectionManager();
                }
            }
        }
        return instance;
    }


    public void setConnectionCallback(ConnectionCallback callback) {
        this.connectionCallback = callback;
    }

    public void buildConnection() {
        // With no service name nothing is built, and connection keeps its previous value, which
        // may be null.
        if (TextUtils.isEmpty(SocketConfig.getInstance().getServiceName())) {
            return;
        }
        SSLContext sslContext = null;
        try {
            // 创建一个默认为"TLS"协议的SSLContext对象
            sslContext = SSLContext.getInstance("TLS");
            // 初始化生成的对象，使用系统默认的证书管理者
            sslContext.init(null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown unchecked, so the failure reaches the caller (SmackService.onCreate)
            // instead of leaving a half-built configuration.
            throw new RuntimeException("connecting failed", e);
        }
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
        builder.setHost(SocketConfig.getInstance().getHost());
        builder.setServiceName(SocketConfig.getInstance().getServiceName());
        builder.setCustomSSLContext(sslContext);
        // 12 s connect timeout on the standard XMPP client port. SecurityMode.required makes the
        // connection fail unless the server offers TLS, which then uses the context above.
        builder.setConnectTimeout(12000);
        builder.setPort(5222);
        builder.setCompressionEnabled(true);
        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        connection = new XMPPTCPConnection(builder.build());
        PingManager pingManager = PingManager.getInstanceFor(connection);
        // Smack's PingManager takes this interval in seconds, so the server is pinged every 10 s.
        pingManager.setPingInterval(10);
        // Routes close and reconnect events to the callbacks below, which drive scheduleReconnect.
        connection.addConnectionListener(this);
    }

    /**
     * 检查连接：断开当前连接并定时重新连接
     */
    public void checkConnection() {
        SocketLog.info("smack ====>> checkConnected");
        // scheduleReconnect first disconnects, so the current session is dropped even when
        // healthy, and the task's first run follows at once because initialDelay is 0.
        scheduleReconnect();
    }

    public void connect() {
        try {
            // Set before the attempt; connected() moves it to CONNECTED on success. Failures are
            // only printed, so callers cannot tell from the return whether it worked.
            connectionState = CONNECT;
            if (connection != null) {
                // Blocking network call; SmackService runs it on its worker thread and
                // ReconnectTask on the Timer thread.
                connection.connect();
            }
        } catch (SmackException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        SocketLog.info("smack ====>> disconnect");
        // Set before closing so that connectionClosed, fired by the close, sees DISCONNECT and
        // does not schedule a reconnect.
        connectionState = DISCONNECT;
        // A pending reconnect would connect again against the user's intent.
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void login() {
        // Does nothing when not connected, so connect must succeed first.
        if (connection != null && connection.isConnected()) {
            try {
                String uid = getUserId();
                SocketLog.info("smack===>uid=" + uid);
                if (!TextUtils.isEmpty(uid)) {
                    // The user id serves as both username and password, with resource "mobile".
                    // Errors are printed and swallowed, leaving the connection unauthenticated.
                    connection.login(uid, uid, "mobile");
                } else {
                    SocketLog.error("username为空");
                }
            } catch (XMPPException e) {
                e.printStackTrace();
            } catch (SmackException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void setMessageListener(MessageReceiver messageReceiver) {
        // A null argument keeps the earlier receiver, and registration still happens if one was
        // stored before.
        if (messageReceiver != null) {
            messageListener = messageReceiver;
        }
        if (messageListener != null) {
            // Each call adds another chat listener and another stanza listener, and listeners from
            // earlier calls stay registered.
            ChatManager chatManager = ChatManager.getInstanceFor(connection);
            chatManager.addChatListener(chatManagerListener = new ChatManagerListener() {
                @Override
                public void chatCreated(Chat chat, boolean createdLocally) {
                    // Every chat, whether created locally by sendMessage or opened by a remote
                    // sender, gets this body parser.
                    chat.addMessageListener(new ChatMessageListener() {
                        @Override
                        public void processMessage(Chat chat, Message message) {
                            SocketLog.info("smack message ="+message.getBody()+" type="+message.getType().name());
                            // Bodyless messages are skipped before parsing.
                            if (TextUtils.isEmpty(message.getBody())) {
                                return;
                            }
                            try {
                                // A body that is not valid JSON for ChatMessage throws. That
                                // exception, like any thrown by the receiver, is caught below and
                                // the message is dropped.
                                ChatMessage chatMessage = new Gson().fromJson(message.getBody(), ChatMessage.class);
                                messageListener.onChatMessage(chat, chatMessage);
                            } catch (Exception e) {
                                SocketLog.error("smack message dropped " + e.getMessage());
                            }
                        }
                    });
                }
            });
        }

        // An AndFilter with no member filters accepts every stanza, so all incoming stanzas reach
        // this listener.
        connection.addAsyncStanzaListener(stanzaListener = new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                if (packet instanceof Message) {
                    Message message = (Message) packet;
                    // A "request" element in the urn:xmpp:receipts namespace asks for a delivery
                    // receipt. The reply swaps sender and recipient and names the original stanza
                    // id, so the sender can match it.
                    if (message.getExtension("request", "urn:xmpp:receipts") != null) {
                        Message deliveryReceipt = new Message();
                        deliveryReceipt.setTo(message.getFrom());
                        deliveryReceipt.setFrom(message.getTo());
                        deliveryReceipt.addExtension(new DeliveryReceipt(message.getStanzaId()));
                        connection.sendStanza(deliveryReceipt);
                    }
                }
            }
        }, new AndFilter());
    }

    /**
     * Sends message as the JSON body of a chat stanza to userId at the service's domain; false
     * when there is no logged-in connection or the send fails.
     */
    public boolean sendMessage(String userId, ChatMessage message) {
        // Requires a logged-in session; being connected alone is not enough.
        if (connection == null || !connection.isAuthenticated()) {
            return false;
        }
        try {
            ChatManager.getInstanceFor(connection).createChat(userId + "@" + SocketConfig.getInstance().getServiceName())
                    .sendMessage(new Gson().toJson(message));
            return true;
        } catch (SmackException.NotConnectedException e) {
            SocketLog.error("smack send failed " + e.getMessage());
            return false;
        }
    }

    @Override
    public void connected(XMPPConnection xmppConnection) {
        // A fresh connection clears the retry count and marks the state CONNECTED.
        retryCount = 0;
        connectionState = CONNECTED;
        SocketLog.info("smack ====>> connected");
    }

    @Override
    public void authenticated(XMPPConnection xmppConnection, boolean resumed) {
        SocketLog.info("smack ====>> authenticated");
    }

    @Override
    public void connectionClosed() {
        SocketLog.info("smack ====>> connectionClosed");
        /*如果是手动断开则不重连*/
        if (connectionState != DISCONNECT) {
            SocketLog.info("smack ====>> connectionClosed,reConnection");
            scheduleReconnect();
        }
        // Overwritten after the check, so once a requested close has been seen, the next close
        // counts as unexpected unless disconnect runs again.
        connectionState = CONNECTION_CLOSED;
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        SocketLog.info("smack ====>> connectionClosedOnError " + e.getMessage() + "==");
        // scheduleReconnect calls disconnect, which immediately overwrites this with DISCONNECT.
        connectionState = CONNECTION_CLOSED_ON_ERROR;
        // A null error message still reconnects. Only a message containing "conflict", as with an
        // XMPP conflict stream error, stops retries.
        if (e.getMessage() == null || !e.getMessage().contains("conflict")) {
            scheduleReconnect();
        } else {
            SocketLog.error("smack ====>> connectionClosedOnError ===被挤掉线了！！！！！！！==");
        }
    }

    @Override
    public void reconnectionFailed(Exception e) {
        SocketLog.info("smack ====>> reconnectionFailed");
        scheduleReconnect();
    }

    @Override
    public void reconnectionSuccessful() {
        SocketLog.info("smack ====>> reconnectionSuccessful");
        retryCount = 0;
        connectionState = CONNECTED;
    }

    @Override
    public void reconnectingIn(int seconds) {
        SocketLog.info("smack ====>> reconnectingIn " + seconds);
    }

    private void scheduleReconnect() {
        // Disconnecting first cancels any running timer and closes the socket, so each task starts
        // from a closed connection.
        disconnect();
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }
        // A cancelled java.util.Timer cannot be scheduled again, so a new Timer replaces it.
        reconnectTimer = new Timer();
        // Fixed-delay repetition: the first run happens after initialDelay (0 ms), later runs
        // every reconnectInterval (10 s) after the previous one.
        reconnectTimer.schedule(new ReconnectTask(), initialDelay, reconnectInterval);
    }

    private String getUserId() {
        return SocketConfig.getInstance().getUserId();
    }

    class ReconnectTask extends TimerTask {
        @Override
        public void run() {
            // Skips this tick only; the timer keeps firing until the configuration is ready.
            if (!SocketConfig.getInstance().isReady()) {
                return;
            }
            // Without a built connection there is nothing to reconnect.
            if (connection == null) {
                // Stops this task so the timer no longer retries.
                cancel();
                return;
            }
            try {
                SocketLog.error("smack Service====>> 开始重连:isConnected= " + connection.isConnected() + ",isAuthenticated= " + connection.isAuthenticated());
                // Connects only when needed. A connect failure throws and lands in the catch, and
                // the next tick retries.
                if (connection != null && !connection.isConnected()) {
                    connection.connect();
                }
                if (!connection.isAuthenticated()) {
                    // login swallows its own errors, so a failed login shows only as the
                    // authentication check below staying false.
                    login();
                }
                if (connection.isAuthenticated()) {
                    SocketLog.error("smack Service====>>重连成功");
                    // Group listeners are told to rejoin only when a group id is set.
                    if (!TextUtils.isEmpty(SocketConfig.getInstance().getGroupId())) {
                        EventBus.getDefault().post(new SmackReLinkGroupEvent());
                    }
                    // Success ends all further retries.
                    reconnectTimer.cancel();
                }
            } catch (Exception e) {
                // With reconnectInterval of 10000 ms the message reports 10 s; the timer keeps
                // running and tries again then.
                SocketLog.error("smack Service====>>重连失败，" + (reconnectInterval / 1000) + "s后重新连接");
            }
        }
    }

    /**
     * Declares no methods; SmackService implements it and setConnectionCallback only stores the
     * reference.
     */
    public interface ConnectionCallback {

    }

    public interface MessageReceiver {
        /**
         * Receives each chat message after its JSON body has been parsed, together with the Chat
         * it arrived in.
         */
        void onChatMessage(Chat chat, ChatMessage message);
    }
}
