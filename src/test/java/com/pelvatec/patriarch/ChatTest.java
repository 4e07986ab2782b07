package com.pelvatec.patriarch;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatec.dblibrary.ChatRepository;
import com.pelvatec.dblibrary.dbmodel.ChatMessage;
import com.pelvatec.patriarch.customertype.MessageType;
import com.pelvatec.patriarch.net.SmackService;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.chatgroup.GroupMemberDetailsActivity;
import com.pelvatec.patriarch.ui.chatgroup.LeaveApplyActivity;
import com.pelvatec.patriarch.ui.chatgroup.MessageActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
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

    @Test
    public void theGroupShowsItsMembersAndClearingEmptiesIt() throws Exception {
        startMain();
        teacher.send("1001", XmppPeer.message(6001, MessageType.TEXT.getValue(), "大家好", TEACHER));
        waitFor(() -> ChatRepository.getInstance().listMessages(6001).size() == 1 && ChatRepository.getInstance().listMembers(11).size() == 4);

        Intent intent = new Intent().putExtra("objData", ChatRepository.getInstance().findByConversationId(6001));
        GroupMemberDetailsActivity group = start(GroupMemberDetailsActivity.class, intent);
        assertTrue(shows(group.findViewById(R.id.rvmembers), "张老师"));
        assertTrue(shows(group.findViewById(R.id.rvmembers), "李梅"));
        click(group, R.id.tvclearmsg);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ChatRepository.getInstance().listMessages(6001).size());
        group.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(group).getResultCode());
    }

    @Test
    public void aLeaveRequestGoesToTheTeacherAndItsReviewComesBack() throws Exception {
        startMain();
        teacher.send("1001", XmppPeer.message(6002, MessageType.TEXT.getValue(), "您好", TEACHER));
        waitFor(() -> ChatRepository.getInstance().findByTarget(TEACHER) != null);

        LeaveApplyActivity leave = start(LeaveApplyActivity.class, new Intent().putExtra("id", "" + TEACHER));
        click(leave, R.id.lltime_duan);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(leave.getString(R.string.am), ((TextView) leave.findViewById(R.id.tvtime_duan)).getText().toString());
        click(leave, R.id.btndo);
        assertEquals(leave.getString(R.string.input_leave_reason), ShadowToast.getTextOfLatestToast());
        type(leave, R.id.edtreason, "发烧");
        click(leave, R.id.btndo);
        assertTrue(leave.isFinishing());

        ChatMessage request = teacher.next();
        assertEquals(MessageType.LEAVE.getValue(), request.getType());
        assertTrue(request.getData().contains("\"verifyStatus\":100"));
        ChatMessage review = XmppPeer.message(6002, MessageType.UPDATEMSG.getValue(), "", TEACHER);
        review.setMessageId(request.getMessageId());
        review.setData("{\"verifyStatus\":101}");
        teacher.send("1001", review);
        waitFor(() -> ChatRepository.getInstance().listMessages(6002).get(1).getData().equals("{\"verifyStatus\":101}"));
    }
}
