package com.pelvatec.patriarch;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatec.dblibrary.ChatRepository;
import com.pelvatec.patriarch.customertype.MessageType;
import com.pelvatec.patriarch.net.SmackService;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.chatgroup.MessageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat over prosody: a teacher's account sends to the logged-in parent and receives from them.
 */
public class ChatTest extends AppTestBase {
    private static final long TEACHER = 3001;

    private XmppPeer teacher;
    private ServiceController<SmackService> service;

    @After
    public void stopChat() {
        if (service != null) service.destroy();
        if (teacher != null) teacher.close();
    }

    /** Logs in and opens the main screen, which syncs the conversations and starts the chat service. */
    private MainActivity startMain() throws Exception {
        teacher = new XmppPeer("" + TEACHER);
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        service = Robolectric.buildService(SmackService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> ChatRepository.getInstance().findByConversationId(6002) != null);
        return main;
    }

    /** Whether a view under root shows text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aSystemNoticeShowsInTheMessageNotices() throws Exception {
        MainActivity main = startMain();
        teacher.send("1001", XmppPeer.message(6003, MessageType.TEXT.getValue(), "明天停课", TEACHER));
        waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.tv_unread)).getText().toString()));
        assertTrue(main.findViewById(R.id.tv_unread).isShown());

        MessageActivity notices = start(MessageActivity.class, new Intent());
        RecyclerView list = notices.findViewById(R.id.rvMsg);
        waitFor(() -> shows(list, "明天停课"));
        assertTrue(shows(list, "张老师"));
    }
}
