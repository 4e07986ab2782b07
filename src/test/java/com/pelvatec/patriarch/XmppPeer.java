package com.pelvatec.patriarch;

import com.google.gson.Gson;
import com.pelvatec.dblibrary.dbmodel.ChatMessage;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.io.File;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Another account (a teacher) on the chat's XMPP server, prosody, which stubs/xmpp/setup.sh starts
 * when it isn't running; it sends and receives the app's JSON message bodies.
 */
final class XmppPeer implements AutoCloseable {
    static final String DOMAIN = "localhost";

    private final XMPPTCPConnection connection;
    private final BlockingQueue<ChatMessage> received = new LinkedBlockingQueue<>();

    XmppPeer(String userId) throws Exception {
        try (Socket ignored = new Socket("127.0.0.1", 5222)) {
            // already running
        } catch (Exception notRunning) {
            Process setup = new ProcessBuilder("bash", "stubs/xmpp/setup.sh").inheritIO().directory(new File(".")).start();
            assertEquals("stubs/xmpp/setup.sh", 0, setup.waitFor());
        }
        connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost("127.0.0.1").setPort(5222)
                .setServiceName(DOMAIN).setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        connection.connect().login(userId, userId, "test");
        ChatManager.getInstanceFor(connection).addChatListener((chat, local) -> chat.addMessageListener(
                (c, message) -> received.add(new Gson().fromJson(message.getBody(), ChatMessage.class))));
    }

    void send(String toUserId, ChatMessage message) throws Exception {
        ChatManager.getInstanceFor(connection).createChat(toUserId + "@" + DOMAIN).sendMessage(new Gson().toJson(message));
    }

    /** The next message the peer receives (10 s at most). */
    ChatMessage next() throws InterruptedException {
        ChatMessage message = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no message", message);
        return message;
    }

    static ChatMessage message(long conversationId, int type, String content, long sender) {
        ChatMessage message = new ChatMessage();
        message.setMessageId(System.nanoTime());
        message.setConversationId(conversationId);
        message.setType(type);
        message.setContent(content);
        message.setSendTime(System.currentTimeMillis());
        message.setTitle("张老师");
        message.setTarget(sender);
        message.setPatriarch(true);
        return message;
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}
