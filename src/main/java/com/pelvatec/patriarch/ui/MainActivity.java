/*
 * Main screen after login. initViews wires three bottom tabs, shows the first, then starts chat
 * for the logged-in person: their database, the increment sync, the unread badge, the XMPP socket
 * setup and SmackService. On EventBus a lost token logs out and returns to login, and an unread
 * change refreshes the badge and passes a ChatGroupEvent on to the chat list.
 */
package com.pelvatec.patriarch.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.pelvatec.dblibrary.ChatRepository;
import com.pelvatec.dblibrary.DbManager;
import com.pelvatec.dblibrary.dbmodel.Conversation;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.app.DebugFlags;
import com.pelvatec.patriarch.customertype.ServiceCode;
import com.pelvatec.patriarch.net.SmackService;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.ui.chatgroup.ChatGroupFragment;
import com.pelvatec.patriarch.ui.login.LoginActivity;
import com.pelvatec.patriarch.ui.mine.MineFragment;
import com.pelvatec.patriarch.ui.record.RecordFragment;
import com.pelvatec.patriarch.vendor.eventbus.ChatGroupEvent;
import com.pelvatec.patriarch.vendor.eventbus.ServicerEvent;
import com.smart.android.socketlib.SocketConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * The main screen: the records, chat and mine tabs. Each tab's fragment is created once and then
 * shown or hidden, since the chat fragments register with EventBus when their views are made.
 */
public class MainActivity extends BaseActivity {

    /**
     * Tab button ids in the same order as createTab's indexes and the tabs array; the three must
     * stay aligned.
     */
    private final int[] tabIds = {R.id.tab_record, R.id.tab_chat, R.id.tab_mine};
    /**
     * Filled lazily by selectTab; a slot stays null until its tab is first chosen.
     */
    private final Fragment[] tabs = new Fragment[3];
    /**
     * -1 means no tab shown yet, so the first selectTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registered before startChat, so a ServicerEvent posted during startup already reaches
        // this activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
        startChat();
    }

    /**
     * The logged-in parent's chat: their own database, the contacts and conversations sync, and the
     * XMPP connection (user = password = person id; host and domain from the settings).
     */
    private void startChat() {
        // getUser must return a user here; without stored user JSON this throws
        // NullPointerException, so the screen may open only after login has stored the user.
        long personId = SessionManager.getInstance().getUser().getPersonId();
        // Each person gets their own database named by their id, e.g. person 42 opens
        // patriarch_42.
        DbManager.initDatabase("patriarch_" + personId, 3);
        ChatRepository.getInstance().syncIncrement(this);
        // Called right after the sync starts, so the badge first shows the stored counts; an
        // unReadNum event calls it again.
        showUnread();
        SocketConfig.getInstance().setConfig("" + personId, getString(R.string.xmpp_host), getString(R.string.xmpp_domain), DebugFlags.debugMode);
        // setReady follows setConfig and comes before startService, so both are set by the time
        // SmackService starts.
        SocketConfig.getInstance().setReady(true);
        startService(new Intent(this, SmackService.class));
    }

    /** The unread messages of all conversations, on the chat tab. */
    private void showUnread() {
        int count = 0;
        // With no conversations the sum stays 0 and the badge is hidden.
        for (Conversation conversation : ChatRepository.getInstance().listConversations()) {
            count += conversation.getUnreadNum();
        }
        TextView unread = findViewById(R.id.tv_unread);
        // Display is capped: 98 shows 98, while 99 or 250 shows 99.
        unread.setText(count >= 99 ? "99" : "" + count);
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The tab's fragment: records, chat, mine.
     */
    protected Fragment createTab(int index) {
        // Index 2 and any other value fall to default and give MineFragment.
        switch (index) {
            case 0:
                return RecordFragment.newInstance();
            case 1:
                return new ChatGroupFragment();
            default:
                return MineFragment.newInstance();
        }
    }

    void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // Choosing the current tab again hides and shows the same fragment in one transaction,
            // which leaves it visible.
            transaction.hide(tabs[current]);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            // On a later visit the fragment is only shown again, so its view and state are kept.
            transaction.add(R.id.fl_content, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        // Allows a commit after onSaveInstanceState; such a change may be lost if the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabIds.length; i++) {
            // Button selected states follow the index, so only the current tab's button is marked
            // selected.
            findViewById(tabIds[i]).setSelected(i == index);
        }
        current = index;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServicerEvent(ServicerEvent event) {
        // Compares the event's int code with the enum values; any other code is ignored here.
        if (event.getCode() == ServiceCode.loseToken.getValue()) {
            // The session is cleared before the login screen opens, and finish removes this screen
            // so back does not return to it.
            SessionManager.getInstance().logout();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (event.getCode() == ServiceCode.unReadNum.getValue()) {
            showUnread();
            // Posted after the badge refresh, so subscribers to ChatGroupEvent can reload their
            // conversations.
            EventBus.getDefault().post(new ChatGroupEvent(ChatGroupEvent.EditType.ed_increment_con));
        }
    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initViews; without it EventBus would keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
