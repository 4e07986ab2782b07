/*
 * Runs the chat features end to end. An XmppPeer logged in as the teacher account sends messages
 * to the parent's account and collects what the app sends. On the app's side, MainActivity runs
 * together with a SmackService built by hand from the intent MainActivity started. Each test
 * begins with startMain, which waits until ChatRepository holds the synced conversations, and most
 * then call openChat to get a SessionActivity on one conversation. Rows are checked by walking the
 * view tree with first and shows. stopChat destroys the service and closes the peer before the
 * base class stops the server, since a subclass's @After runs before its superclass's.
 */
package com.pelvatec.patriarch;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatec.dblibrary.ChatRepository;
import com.pelvatec.dblibrary.dbmodel.ChatMessage;
import com.pelvatec.patriarch.customertype.MessageType;
import com.pelvatec.patriarch.net.SmackService;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.chatgroup.GroupMemberDetailsActivity;
import com.pelvatec.patriarch.ui.chatgroup.LeaveApplyActivity;
import com.pelvatec.patriarch.ui.chatgroup.MessageActivity;
import com.pelvatec.patriarch.ui.chatgroup.SessionActivity;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import java.util.ArrayList;
import java.util.Arrays;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat over prosody: a teacher's account sends to the logged-in parent and receives from them.
 */
public class ChatTest extends AppTestBase {
    /**
     * Used both as the teacher peer's account name and as the sender id in the messages the tests
     * build.
     */
    private static final long TEACHER = 3001;

    private XmppPeer teacher;
    private ServiceController<SmackService> service;

    @After
    public void stopChat() {
        // The null checks cover tests that fail before startMain assigns these fields.
        if (service != null) service.destroy();
        if (teacher != null) teacher.close();
    }

    /** Logs in and opens the main screen, which syncs the conversations and starts the chat service. */
    private MainActivity startMain() throws Exception {
        // The teacher's peer is created first, so stopChat can close it even if logging in fails.
        teacher = new XmppPeer("" + TEACHER);
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        // Robolectric does not run services that get started, so SmackService is built from the
        // intent MainActivity queued and driven by hand through create and one startCommand.
        service = Robolectric.buildService(SmackService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Ready once conversation 6002 is stored and listMembers(11) returns 4 members.
        waitFor(() -> ChatRepository.getInstance().findByConversationId(6002) != null && ChatRepository.getInstance().listMembers(11).size() == 4);
        return main;
    }

    /** The teacher writes into a conversation; it shows on the chat tab, whose item opens the chat. */
    private SessionActivity openChat(MainActivity main, long conversationId, String text) throws Exception {
        // Addressed to account 1001, the logged-in parent; the message carries the conversation
        // id, the type, the text and the teacher as sender.
        teacher.send("1001", XmppPeer.message(conversationId, MessageType.TEXT.getValue(), text, TEACHER));
        click(main, R.id.tab_chat);
        RecyclerView list = main.findViewById(R.id.rvChat);
        // The list can show the stored message before the service hands it on; the badge follows that.
        waitFor(() -> shows(list, text) && main.findViewById(R.id.tv_unread).getVisibility() == View.VISIBLE);
        // Row 0 is clicked, so the conversation just written to must sort first.
        list.getChildAt(0).performClick();
        return start(SessionActivity.class, nextStarted(main));
    }

    /** Whether a view under root shows text. */
    static boolean shows(View root, String text) {
        return first(root, TextView.class, text) != null;
    }

    /** The first view under root of a type (and, for a TextView, showing text when given). */
    static <T extends View> T first(View root, Class<T> type, String text) {
        // Root itself is checked before its children, so the first match in depth-first child
        // order wins. When text is given, type must be a TextView kind, or the cast throws.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return type.cast(root);
        // A view that is not a ViewGroup ends the loop at once and counts as a leaf.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The next message the teacher receives. */
    private ChatMessage received() {
        return received(teacher);
    }

    /** The next message a peer receives. */
    private ChatMessage received(XmppPeer peer) {
        ChatMessage[] message = new ChatMessage[1];
        // poll returns null while the queue is empty, so waitFor keeps driving the looper until
        // the peer has a message.
        waitFor(() -> (message[0] = peer.received.poll()) != null);
        return message[0];
    }

    private void confirm() {
        // Reads the framework AlertDialog shadow, unlike BillsTest.confirm, which casts to the
        // support library dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTeachersMessageShowsInTheListAndTheChatAndTheParentsRepliesReachThem() throws Exception {
        MainActivity main = startMain();
        SessionActivity chat = openChat(main, 6002, "明天带水杯");
        RecyclerView list = main.findViewById(R.id.rvChat);
        // The list row shows the teacher's name and an unread count of 1.
        assertTrue(shows(list, "张老师") && shows(list, "1"));
        TextView badge = main.findViewById(R.id.tv_unread);
        waitFor(() -> "1".equals(badge.getText().toString()));
        RecyclerView messages = chat.findViewById(R.id.rvMsg);
        assertTrue(shows(messages, "明天带水杯"));

        // an empty text is not offered for sending
        type(chat, R.id.etContent, "  ");
        // Whitespace counts as empty: the send button is hidden, not merely disabled.
        assertFalse(chat.findViewById(R.id.btnSend).isShown());
        type(chat, R.id.etContent, "");
        click(chat, R.id.ivEmo);
        GridView emojis = first(chat.findViewById(R.id.emojiview), GridView.class, null);
        emojis.performItemClick(null, 0, 0);
        ((EditText) chat.findViewById(R.id.etContent)).append("好的");
        // The first emoji cell puts its character into the field and the typed words follow it, so
        // this is the text the field should hold.
        String text = new String(Character.toChars(0x1F600)) + "好的";
        click(chat, R.id.btnSend);
        ChatMessage sent = received();
        // The teacher receives exactly the composed text, in conversation 6002.
        assertEquals(text, sent.getContent());
        assertEquals(6002, sent.getConversationId());
        waitFor(() -> shows(messages, text));

        teacher.send("1001", XmppPeer.message(6002, MessageType.TEXT.getValue(), "收到", TEACHER));
        waitFor(() -> shows(messages, "收到"));
        // Leaving with tv_previous marks the chat read, so the badge is gone. The store holds
        // three messages: the teacher's first, the parent's reply and the teacher's answer.
        click(chat, R.id.tv_previous);
        assertEquals(View.GONE, main.findViewById(R.id.tv_unread).getVisibility());
        assertEquals(3, ChatRepository.getInstance().listMessages(6002).size());
    }

    @Test
    public void aSystemNoticeShowsInTheMessageNotices() throws Exception {
        MainActivity main = startMain();
        // Conversation 6003 is never opened. The badge reaching 1 shows the notice was stored, and
        // it is then found on the notices screen reached from the mine tab.
        teacher.send("1001", XmppPeer.message(6003, MessageType.TEXT.getValue(), "明天停课", TEACHER));
        waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.tv_unread)).getText().toString()));

        click(main, R.id.tab_mine);
        click(main, R.id.btn_next);
        MessageActivity notices = start(MessageActivity.class, nextStarted(main));
        RecyclerView list = notices.findViewById(R.id.rvMsg);
        waitFor(() -> shows(list, "明天停课"));
        assertTrue(shows(list, "张老师"));
    }

    @Test
    public void aParentsMessageInTheClassGroupReachesTheClass() throws Exception {
        MainActivity main = startMain();
        SessionActivity chat = openChat(main, 6001, "大家好");
        // A second parent's peer exists only inside this try block so it can receive the group
        // copy; try-with-resources closes it even if an assertion fails.
        try (XmppPeer parent2 = new XmppPeer("1002")) {
            type(chat, R.id.etContent, "收到，谢谢刘老师");
            click(chat, R.id.btnSend);
            waitFor(() -> shows(chat.findViewById(R.id.rvMsg), "收到，谢谢刘老师"));
            ChatMessage copy = received(parent2);
            assertEquals("收到，谢谢刘老师", copy.getContent());
            // The copy reaching the other parent carries conversation id 6011, while the sender's
            // side used 6001.
            assertEquals(6011, copy.getConversationId());
            // The teacher, who is also in the group, receives it too.
            assertEquals("收到，谢谢刘老师", received().getContent());
        }
    }

    @Test
    public void theGroupShowsItsMembersAndClearingEmptiesIt() throws Exception {
        MainActivity main = startMain();
        SessionActivity chat = openChat(main, 6001, "大家好");
        // The title appends the member count, the 4 members stored at startup.
        assertEquals("大一班家长群(4)", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        click(chat, R.id.btn_next);
        // The member screen is started for a result, so its intent is taken from the for-result
        // queue.
        Intent members = shadowOf(chat).getNextStartedActivityForResult().intent;
        GroupMemberDetailsActivity group = start(GroupMemberDetailsActivity.class, members);
        assertTrue(shows(group.findViewById(R.id.rvmembers), "张老师"));
        assertTrue(shows(group.findViewById(R.id.rvmembers), "李梅"));

        // Clearing confirms through a support library dialog, so its button is pressed here
        // directly instead of through confirm.
        click(group, R.id.tvclearmsg);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Backing out sets RESULT_OK. Handing that result to the chat makes it reload without the
        // cleared messages.
        group.onBackPressed();
        shadowOf(chat).receiveResult(members, shadowOf(group).getResultCode(), null);
        waitFor(() -> !shows(chat.findViewById(R.id.rvMsg), "大家好"));
        assertEquals(Activity.RESULT_OK, shadowOf(group).getResultCode());
    }

    @Test
    public void aLeaveRequestGoesToTheTeacherAndShowsItsReview() throws Exception {
        MainActivity main = startMain();
        SessionActivity chat = openChat(main, 6002, "您好");
        click(chat, R.id.ivMore);
        click(chat, R.id.rlLeave);
        LeaveApplyActivity leave = start(LeaveApplyActivity.class, nextStarted(chat));
        click(leave, R.id.lltime_duan);
        // The positive button takes the picker's current choice, which shows as the morning
        // string.
        confirm();
        assertEquals(leave.getString(R.string.am), ((TextView) leave.findViewById(R.id.tvtime_duan)).getText().toString());
        click(leave, R.id.btndo);
        // Saving without a reason shows a toast asking for one and keeps the screen open.
        assertEquals(leave.getString(R.string.input_leave_reason), ShadowToast.getTextOfLatestToast());
        type(leave, R.id.edtreason, "发烧");
        click(leave, R.id.btndo);
        assertTrue(leave.isFinishing());

        // The request arrives as a LEAVE message whose JSON data starts at verifyStatus 100, shown
        // with the waiting tag.
        ChatMessage request = received();
        assertEquals(MessageType.LEAVE.getValue(), request.getType());
        assertTrue(request.getData().contains("\"verifyStatus\":100"));
        RecyclerView messages = chat.findViewById(R.id.rvMsg);
        waitFor(() -> shows(messages, leave.getString(R.string.leave_apply)));
        ImageView status = messages.findViewById(R.id.ivstatus);
        assertEquals(R.drawable.ic_tag_leave_wait, shadowOf(status.getDrawable()).getCreatedFromResId());

        // A review is an UPDATEMSG that reuses the request's message id, with the new status in
        // its data; 101 switches the tag to the pass drawable.
        ChatMessage review = XmppPeer.message(6002, MessageType.UPDATEMSG.getValue(), "", TEACHER);
        review.setMessageId(request.getMessageId());
        review.setData("{\"verifyStatus\":101}");
        teacher.send("1001", review);
        waitFor(() -> shadowOf(((ImageView) messages.findViewById(R.id.ivstatus)).getDrawable()).getCreatedFromResId() == R.drawable.ic_tag_leave_pass);
        // a status without a tag of its own shows none
        review.setData("{\"verifyStatus\":102}");
        // The same message id is sent again, so the existing row's tag is replaced rather than a
        // new row added.
        teacher.send("1001", review);
        waitFor(() -> messages.findViewById(R.id.ivstatus).getVisibility() == View.GONE);
    }

    @Test
    public void aPictureIsUploadedSentAndOpensInTheViewer() throws Exception {
        // Puts one picture into the media store the image picker reads, before the chat is opened.
        DevicePictures.install(app.getExternalFilesDir(null), "DCIM/a.png");
        // Adds camera permission, for this test only, to the permissions granted in the base
        // class.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = startMain();
        SessionActivity chat = openChat(main, 6002, "发张照片");
        click(chat, R.id.ivMore);
        click(chat, R.id.rlAlbum);
        // The picker is started for a result. After the one grid cell is ticked, its result code
        // and intent are handed back by hand.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        ImageGridActivity picker = start(ImageGridActivity.class, pick.intent);
        GridView grid = picker.findViewById(R.id.gridview);
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.cb_check).performClick();
        click(picker, R.id.btn_ok);
        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ChatMessage sent = received();
        assertEquals(MessageType.IMAGE.getValue(), sent.getType());
        // The picture is uploaded first, and the message content is its URL on the server.
        assertTrue(sent.getContent().startsWith(server.baseUrl() + "/files/"));
        RecyclerView messages = chat.findViewById(R.id.rvMsg);
        waitFor(() -> messages.findViewById(R.id.llcontent) != null);
        // Earlier started activities are cleared so that nextStarted returns the viewer and not
        // the picker.
        shadowOf(chat).clearNextStartedActivities();
        messages.findViewById(R.id.llcontent).performClick();
        Intent viewer = nextStarted(chat);
        assertEquals(PhotoGallerySimpleActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives a one-element ArrayList holding the picture URL; assertEquals
        // compares the lists element by element.
        assertEquals(new ArrayList<>(Arrays.asList(sent.getContent())), viewer.getSerializableExtra("listData"));
    }
}
