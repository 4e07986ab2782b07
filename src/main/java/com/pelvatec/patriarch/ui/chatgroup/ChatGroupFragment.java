package com.pelvatec.patriarch.ui.chatgroup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.lqr.a.d;
import com.lqr.ninegridimageview.LQRNineGridImageView;
import com.lqr.ninegridimageview.a_2;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//聊天列表
public class ChatGroupFragment extends BaseFragment {
    @BindView(R.id.rvChat)
    LQRRecyclerView rvChat;

    private com.lqr.a.a_2<Conversation> conversationAdapter;
    private List<Conversation> conversations = new ArrayList<>();
    private a_2 memberGridAdapter = new a_2<Member>() {
        @Override
        protected void a(Context context, ImageView imageView, Member member) {

        }
    };

    /**
     * 监听会话事件,刷新会话列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatGroupEvent event) {
        LogUtils.logError("" + event.getEditType().getValue());

        // Only init and increment edits reload the list. Every other edit type is logged and
        // leaves the list as it is.
        if (event.getEditType() == ChatGroupEvent.EditType.ed_init_con || event.getEditType() == ChatGroupEvent.EditType.ed_increment_con) {
            refreshConversations();
        } else if (event.getEditType() == ChatGroupEvent.EditType.ed_increment_send) {

        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Registered here so that events arriving after view creation refresh the list.
        EventBus.getDefault().register(this);
        initTopBar(rootView);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshConversations();
    }

    /**
     * Can run on every event. The adapter is built only once, and after that only the list
     * contents are reloaded.
     */
    public void refreshConversations() {
        setupAdapter();
        loadConversations();
    }

    private void loadConversations() {
        List<Conversation> list = ChatRepository.getInstance().listConversations();
        // Cleared and refilled in place because the adapter holds this same list instance.
        // Assigning a new list to the field would leave the adapter showing the old one.
        conversations.clear();
        conversations.addAll(list);
        conversationAdapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        if (conversationAdapter == null) {
            conversationAdapter = new com.lqr.a.a_2<Conversation>(getActivity(), conversations, R.layout.listitem_chatgroup) {
                @Override
                public void a(d helper, Conversation item, int position) {
                    ImageView ivinhead = helper.a(R.id.ivHeader);
                    // The conversation type decides the header. System and personal chats show the
                    // single image and hide the grid, while group chats show the grid.
                    if (item.getType() == ConversationType.CONVERSATION_SYSTEM.getValue()) {
                        helper.a(R.id.ngiv, View.GONE);
                        ivinhead.setVisibility(View.VISIBLE);
                    } else if (item.getType() == ConversationType.CONVERSATION_GROUP.getValue()) {
                        ((LQRNineGridImageView) helper.a(R.id.ngiv)).setAdapter(memberGridAdapter);
                        helper.a(R.id.ngiv, View.VISIBLE).a(R.id.ivHeader, View.GONE);
                    } else if (item.getType() == ConversationType.CONVERSATION_PERSONAL.getValue()) {
                        helper.a(R.id.ngiv, View.GONE);
                        ivinhead.setVisibility(View.VISIBLE);
                    }

                    // The time is blank when lastTime is not positive. Unread counts of 99 or more
                    // show "99", so 150 shows "99". The badge is hidden when the count is zero or
                    // below.
                    helper.a(R.id.tvDisplayName, item.getTitle()).a(R.id.tvTime, item.getLastTime() > 0 ? DateUtils.formatRelativeTime(getActivity(), true, item.getLastTime()) : "").a(R.id.tvContent, item.getLastContent()).a(R.id.tvCount, item.getUnreadNum() >= 99 ? "99" : item.getUnreadNum() + "").a(R.id.tvCount, item.getUnreadNum() <= 0 ? View.INVISIBLE : View.VISIBLE);
                }
            };
            rvChat.setAdapter(conversationAdapter);
            conversationAdapter.a(new com.lqr.a.e() {
                @Override
                public void a(com.lqr.a.c holder,ViewGroup parent, View view, int position) {
                    Intent intent = new Intent(getActivity(), SessionActivity.class);
                    // position indexes conversations directly, the same list the adapter renders.
                    // Conversation must be Serializable for this cast to succeed.
                    intent.putExtra("objData", (Serializable) conversations.get(position));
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
