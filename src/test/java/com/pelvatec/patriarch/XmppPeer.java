/*
 * Gives tests a second chat account on a local XMPP server at port 5222. The constructor starts
 * the server when nothing answers, joins the shared lock, connects with required TLS and logs in.
 * After that, every incoming body is parsed with Gson into a ChatMessage and queued in received.
 * send() serializes the same way, and message() builds one with a fresh id and send time. A peer
 * must be closed, which disconnects it and gives back its share of the lock.
 */
package com.pelvatec.patriarch;

import com.google.gson.Gson;
import com.pelvatec.dblibrary.dbmodel.ChatMessage;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;

/**
 * Another account (a teacher) on the chat's XMPP server, prosody, which stubs/xmpp/setup.sh starts
 * when it isn't running; it sends and receives the app's JSON message bodies. Test runs on one
 * machine share prosody's accounts, so the peers of a run hold a file lock from the first one's start
 * to the last one's close.
 */
final class XmppPeer implements AutoCloseable {
    static final String DOMAIN = "localhost";

    /**
     * lock is opened and locked by the first live peer and closed by the last. peers counts the
     * open peers and is guarded by the class monitor, which both the synchronized block and the
     * static synchronized release() take.
     */
    private static FileChannel lock;
    private static int peers;
    private final XMPPTCPConnection connection;
    /** The messages the peer has received, oldest first. */
    final BlockingQueue<ChatMessage> received = new LinkedBlockingQueue<>();

    XmppPeer(String userId) throws Exception {
        // A throwaway connection only probes the port. A refusal lands in the catch, which runs
        // the setup script from the working directory and fails the test on a nonzero exit code.
        try (Socket ignored = new Socket("127.0.0.1", 5222)) {
            // already running
        } catch (Exception notRunning) {
            Process setup = new ProcessBuilder("bash", "stubs/xmpp/setup.sh").inheritIO().directory(new File(".")).start();
            assertEquals("stubs/xmpp/setup.sh", 0, setup.waitFor());
        }
        synchronized (XmppPeer.class) {
            // Only the step from 0 to 1 takes the lock. lock() blocks while another process holds
            // tests.lock.
            if (peers++ == 0) {
                lock = FileChannel.open(Paths.get("/tmp/patriarch-xmpp/tests.lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                lock.lock();
            }
        }
        connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost("127.0.0.1").setPort(5222)
                .setServiceName(DOMAIN).setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        try {
            // The user id serves as both username and password, with "test" as the resource.
            connection.connect().login(userId, userId, "test");
        } catch (Exception e) {
            // Gives back the count taken above, so later peers can still bring it to zero and
            // close the lock.
            release();
            throw e;
        }
        ChatManager.getInstanceFor(connection).addChatListener((chat, local) -> chat.addMessageListener(
                (c, message) -> received.add(new Gson().fromJson(message.getBody(), ChatMessage.class))));
    }

    void send(String toUserId, ChatMessage message) throws Exception {
        ChatManager.getInstanceFor(connection).createChat(toUserId + "@" + DOMAIN).sendMessage(new Gson().toJson(message));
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
        release();
    }

    private static synchronized void release() {
        try {
            // Closing the channel also releases its file lock. An IOException here fails the test
            // as an AssertionError.
            if (--peers == 0) lock.close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
