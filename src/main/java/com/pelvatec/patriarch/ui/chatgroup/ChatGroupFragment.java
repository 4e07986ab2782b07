/*
 * Shows the locally stored conversation list and keeps it current from EventBus events. initData,
 * and every init or incremental-conversation ChatGroupEvent, call refreshConversations. That
 * method creates the adapter once and then reloads the shared conversations list from
 * ChatRepository in place, so the adapter always renders the same list object. Each row shows
 * either a single avatar for system and personal conversations or a nine-image member grid for
 * group conversations. Tapping a row opens SessionActivity with that Conversation.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.ninegridimageview.LQRNineGridImageView;
import com.lqr.ninegridimageview.LQRNineGridImageViewAdapter;
import com.lqr.recyclerview.LQRRecyclerView;
import com.pelvatec.dblibrary.ChatRepository;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.ConversationType;
import com.pelvatec.patriarch.ui.base.BaseFragment;
import com.pelvatec.patriarch.utils.DateUtils;
import com.pelvatec.patriarch.utils.LogUtils;
import com.pelvatec.patriarch.vendor.eventbus.ChatGroupEvent;
import com.smart.android.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//聊天列表
public class ChatGroupFragment extends BaseFragment {
    @BindView(R.id.rvChat)
    LQRRecyclerView rvChat;

    /**
     * Created lazily by setupAdapter and then reused; it is bound to conversations, so that list
     * must be changed in place and never replaced by a new list.
     */
    private LQRAdapterForRecyclerView<Conversation> conversationAdapter;
    private List<Conversation> conversations = new ArrayList<>();
    /**
     * Shared by every group row; each Member placed in the grid gets an image loaded from that
     * member's avatar.
     */
    private LQRNineGridImageViewAdapter memberGridAdapter = new LQRNineGridImageViewAdapter<Member>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, Member member) {
            ImageLoader.loadImage(context, member.getAvatar(), imageView);
        }
    };

    /**
     * 监听会话事件,刷新会话列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatGroupEvent event) {
        LogUtils.logError("" + event.getEditType().getValue());

        // Both the initial load and incremental conversation changes rebuild the whole list from
        // the database rather than patching single rows.
        if (event.getEditType() == ChatGroupEvent.EditType.ed_init_con || event.getEditType() == ChatGroupEvent.EditType.ed_increment_con) {
            refreshConversations();
        } else if (event.getEditType() == ChatGroupEvent.EditType.ed_increment_send) {
            // A message came for a conversation not stored yet: fetch it; the message is saved then.
            ChatRepository.getInstance().syncIncrement(getActivity());
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // refreshConversations sets up the adapter itself, so an event that arrives between
        // registration and initData is still handled without a missing adapter.
        EventBus.getDefault().register(this);
        initTopBar(rootView);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshConversations();
    }

    /**
     * Order matters: setupAdapter must run first because loadConversations calls
     * notifyDataSetChanged on the adapter.
     */
    public void refreshConversations() {
        setupAdapter();
        loadConversations();
    }

    private void loadConversations() {
        // Clearing and refilling, rather than assigning the new list, keeps the adapter pointing
        // at the same list object.
        List<Conversation> list = ChatRepository.getInstance().listConversations();
        conversations.clear();
        conversations.addAll(list);
        conversationAdapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        // The guard keeps the adapter and the click listener from being created again on each
        // refresh.
        if (conversationAdapter == null) {
            conversationAdapter = new LQRAdapterForRecyclerView<Conversation>(getActivity(), conversations, R.layout.listitem_chatgroup) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, Conversation item, int position) {
                    ImageView ivHeader = helper.getView(R.id.ivHeader);
                    // The single avatar is loaded for every row, including group rows where the
                    // image view is then hidden.
                    ImageLoader.loadImage(getActivity(), item.getAvatar(), ivHeader);
                    // A type that matches none of the three values leaves the grid and avatar
                    // visibility as the recycled row last had it.
                    if (item.getType() == ConversationType.CONVERSATION_SYSTEM.getValue()) {
                        helper.setViewVisibility(R.id.ngiv, View.GONE);
                        ivHeader.setVisibility(View.VISIBLE);
                    } else if (item.getType() == ConversationType.CONVERSATION_GROUP.getValue()) {
                        ((LQRNineGridImageView) helper.getView(R.id.ngiv)).setAdapter(memberGridAdapter);
                        ((LQRNineGridImageView) helper.getView(R.id.ngiv)).setImagesData(ChatRepository.getInstance().listMembers(item.getTarget()));
                        helper.setViewVisibility(R.id.ngiv, View.VISIBLE).setViewVisibility(R.id.ivHeader, View.GONE);
                    } else if (item.getType() == ConversationType.CONVERSATION_PERSONAL.getValue()) {
                        helper.setViewVisibility(R.id.ngiv, View.GONE);
                        ivHeader.setVisibility(View.VISIBLE);
                    }

                    // Time text is empty when lastTime is 0 or less. The unread badge is capped at
                    // "99", so 150 unread shows 99 and 7 shows 7. The badge is INVISIBLE, still
                    // keeping its space, when the count is 0 or negative.
                    helper.setText(R.id.tvDisplayName, item.getTitle()).setText(R.id.tvTime, item.getLastTime() > 0 ? DateUtils.formatRelativeTime(getActivity(), true, item.getLastTime()) : "").setText(R.id.tvContent, item.getLastContent()).setText(R.id.tvCount, item.getUnreadNum() >= 99 ? "99" : item.getUnreadNum() + "").setViewVisibility(R.id.tvCount, item.getUnreadNum() <= 0 ? View.INVISIBLE : View.VISIBLE);
                }
            };
            rvChat.setAdapter(conversationAdapter);
            conversationAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder holder,ViewGroup parent, View view, int position) {
                    Intent intent = new Intent(getActivity(), SessionActivity.class);
                    // position indexes conversations directly, the same list the adapter renders.
                    intent.putExtra("objData", conversations.get(position));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.bottom_chat);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chatgroup;
    }

}
