/*
 * Shows the messages of the system conversation as a list of notices. initData looks the
 * conversation up by type and, only if one exists, builds the adapter and loads messages; the
 * other entry points return early while conversation is null. Messages for this conversation that
 * arrive as an ArrayList on EventBus are appended through the adapter. Becoming visible again
 * reloads the list and clears the unread count.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lqr.adapter.LQRHeaderAndFooterAdapter;
import com.lqr.recyclerview.LQRRecyclerView;
import com.pelvatec.dblibrary.ChatRepository;
import com.pelvatec.dblibrary.dbmodel.ChatMessage;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.ConversationType;
import com.pelvatec.patriarch.customertype.MessageType;
import com.pelvatec.patriarch.net.model.base.PageInfo;
import com.pelvatec.patriarch.ui.base.BaseFragment;
import com.pelvatec.patriarch.utils.AppUtils;
import com.pelvatec.patriarch.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment implements LQRRecyclerView.OnScrollListenerExtension {
    private ChatMessageAdapter messageAdapter;
    @BindView(R.id.rvMsg)
    LQRRecyclerView mRvMsg;
    @BindView(R.id.llempty)
    LinearLayout llempty;

    private LQRHeaderAndFooterAdapter adapter;
    private View loadMoreView;

    /**
     * Passed to ChatMessageAdapter; the fragment clears it and reads its size, while additions go
     * through the adapter.
     */
    private List<ChatMessage> messages = new ArrayList<>();

    /**
     * Paging state, reset each time the list is rebuilt.
     */
    private PageInfo paginationHelper = new PageInfo();
    private boolean isLoading = false;
    private Conversation conversation;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    //接收到消息推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArrayList<ChatMessage> list) {
        LogUtils.logError("" + list.size());
        // Pushes can arrive before a system conversation is found, or when there is none; they are
        // ignored then.
        if (conversation == null)
            return;
        for (ChatMessage chatMessage : list) {
            // Only messages for this conversation are shown; the others in the same batch are
            // skipped.
            if (chatMessage.getConversationId() == conversation.getConversationId()) {
                if (chatMessage.getType() == MessageType.UPDATEMSG.getValue()) {
                    for (ChatMessage message : messages) {
                    }
                } else {
                    messageAdapter.addMessage(chatMessage);
                    // The load-more header sits at adapter position 0, so the last message is at
                    // position messages.size(): with 3 messages, they occupy positions 1 to 3 and
                    // the move goes to 3.
                    mRvMsg.moveToPosition(messages.size());
                }
            }
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Registered before initData, so pushes can arrive before conversation is set; the handler
        // checks for that itself.
        EventBus.getDefault().register(this);

        previousClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous button finishes the hosting activity instead of removing the
                // fragment.
                getActivity().finish();
            }
        };
        initTopBar(rootView);

        mRvMsg.setOnScrollListenerExtension(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // The notices are the messages of the parent's system conversation.
        conversation = ChatRepository.getInstance().findByType(ConversationType.CONVERSATION_SYSTEM.getValue());
        if (conversation == null)
            return;
        initAdapter();
        resetMessages();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            if (conversation == null)
                return;
            resetMessages();

            // Unread is cleared only when the fragment is shown again, not on the first load in
            // initData.
            ChatRepository.getInstance().clearUnread(conversation.getConversationId());
        }
    }

    private void resetMessages() {
        // Paging and the list are reset before refresh, so the adapter starts from an empty state.
        paginationHelper.reset();
        messages.clear();
        messageAdapter.refresh();
        mRvMsg.moveToPosition(messages.size() - 1);
        // The empty view shows whenever the list has no messages.
        llempty.setVisibility(messages == null || messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void initAdapter() {
        if (messageAdapter == null) {
            messageAdapter = new ChatMessageAdapter(getActivity(), messages, conversation);
            adapter = messageAdapter.createAdapter();
            mRvMsg.setAdapter(adapter);

            // Added as a header, so it takes adapter position 0 ahead of every message.
            loadMoreView = View.inflate(getActivity(), R.layout.layout_load_more, null);
            if (loadMoreView != null) {
                messageAdapter.addHeaderView(loadMoreView);
            }

            // Runs 50 ms later, on a later main-thread pass, and uses the wrapped adapter's count,
            // which includes the header.
            scrollToBottomDelayed();
        } else {
            messageAdapter.clearMessages();

            if (mRvMsg != null) {
                scrollToBottom();
            }
        }
    }

    private void scrollToBottom() {
        // Indexes by message count alone, unlike scrollToBottomDelayed, which counts the header
        // through the adapter.
        mRvMsg.smoothMoveToPosition(messages.size() - 1);
    }

    private void scrollToBottomDelayed() {
        AppUtils.postDelayed(() -> {
            mRvMsg.smoothMoveToPosition(mRvMsg.getAdapter().getItemCount() - 1);
        }, 50);
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.msg_notify);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (isLoading) {
            return;
        }
    }
}
