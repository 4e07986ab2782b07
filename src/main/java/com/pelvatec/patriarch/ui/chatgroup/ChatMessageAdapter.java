/*
 * Binds a conversation's stored chat messages to list rows, picking a row layout per message from
 * its type, whether the sender is the logged-in user, and whether the conversation is a system
 * one. The constructor loads member avatars for group conversations, or takes the conversation's
 * own avatar and title otherwise. Each row shows a time label when it starts a new time gap, then
 * sender avatar, content and, for images, a tap handler that opens a gallery of every image in the
 * list. addMessage, clearMessages and refresh change the shared message list and then redraw all
 * rows.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRHeaderAndFooterAdapter;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.pelvatec.dblibrary.ChatRepository;
import com.pelvatec.dblibrary.dbmodel.ChatMessage;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.customertype.ConversationType;
import com.pelvatec.patriarch.customertype.MessageType;
import com.pelvatec.patriarch.net.model.ImageUploadProgress;
import com.pelvatec.patriarch.net.model.LeaveMsgModel;
import com.pelvatec.patriarch.utils.DateUtils;
import com.pelvatec.patriarch.utils.AppUtils;
import com.pelvatec.patriarch.utils.StringUtils;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatMessageAdapter  extends LQRAdapterForRecyclerView<ChatMessage> {

    /**
     * The same list object passed to the constructor. getItemViewType, bindTime and bindImageClick
     * read it by position, so it must stay in step with what the base adapter displays.
     */
    private List<ChatMessage> messages;
    private Conversation conversation;
    /**
     * Filled only for group conversations, with the person id written as a decimal string as the
     * key. It stays empty for every other conversation type.
     */
    private HashMap<String, String> memberAvatars = new HashMap<String, String>();
    private String conversationTitle;
    private String conversationAvatar;
    /**
     * Number of distinct person ids, so a member listed twice counts once. It stays 0 for
     * non-group conversations.
     */
    private int memberCount;
    private Context context;
    private String selfAvatar;
    private String selfName;

    /**
     * conversation must be non-null and a user must be logged in. Group conversations leave the
     * title and avatar unset, so bindAvatar falls back to memberAvatars (the class's members'
     * avatars by person id) by sender.
     */
    public ChatMessageAdapter(Context context, List<ChatMessage> datas, Conversation conversation) {
        super(context, datas);
        this.context = context;
        this.messages = datas;
        this.conversation = conversation;
        if (conversation.getType() == ConversationType.CONVERSATION_GROUP.getValue()) {
            // A group conversation's target is used as the key for looking up its member list.
            for (Member member : ChatRepository.getInstance().listMembers(conversation.getTarget())) {
                memberAvatars.put("" + member.getPersonId(), member.getAvatar());
            }
            memberCount = memberAvatars.size();
        } else {
            conversationAvatar = conversation.getAvatar();
            conversationTitle = conversation.getTitle();
        }
        // The session user's avatar and name are read once here, so later profile changes don't
        // show until a new adapter is built.
        selfAvatar = SessionManager.getInstance().getUser().getAvatar();
        selfName = SessionManager.getInstance().getUser().getName();
    }

    /**
     * Only meaningful for group conversations; otherwise it returns 0.
     */
    public int getMemberCount() {
        return memberCount;
    }

    /** The adapter to put on the list: this one inside a header and footer wrapper. */
    public LQRHeaderAndFooterAdapter createAdapter() {
        return getHeaderAndFooterAdapter();
    }

    public LQRHeaderAndFooterAdapter getAdapter() {
        return createAdapter();
    }

    /**
     * Added as a header, so the load-more view sits above the oldest message.
     */
    public void setLoadMoreView(View loadMoreView) {
        addHeaderView(loadMoreView);
    }

    /**
     * Appends to the end of the list and redraws every row rather than only the new one.
     */
    public void addMessage(ChatMessage message) {
        messages.add(message);
        notifyDataSetChangedWrapper();
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChangedWrapper();
    }

    /** Shows the conversation's stored messages again. */
    public void refresh() {
        messages.clear();
        // The list is rebuilt from storage for this conversation id. Messages added in memory but
        // not saved are dropped.
        messages.addAll(ChatRepository.getInstance().listMessages(conversation.getConversationId()));
        notifyDataSetChangedWrapper();
    }



    @Override
    public void convert(LQRViewHolderForRecyclerView holder, ChatMessage chatMessage, int position) {
        // Every row gets a time label. Only the four supported types also get avatar, content and
        // click binding; any other type shows just the time.
        bindTime(holder, chatMessage, position);
        int type = chatMessage.getType();
        if (type == MessageType.TEXT.getValue()||type == MessageType.LEAVE.getValue()||type == MessageType.NOTICE.getValue()
                ||type == MessageType.IMAGE.getValue()) {
            bindAvatar(holder, chatMessage, position);
            bindContent(holder, chatMessage, position);
            bindImageClick(holder, chatMessage, position);
        }
    }

    private void bindContent(LQRViewHolderForRecyclerView holder, ChatMessage chatMessage, int position) {
        int type = chatMessage.getType();
        if (type == MessageType.TEXT.getValue()) {
            // In a system conversation a text message uses the notification layout, so it also
            // fills a title and a formatted date.
            if (conversation.getType() == ConversationType.CONVERSATION_SYSTEM.getValue()) {
                holder.setText(R.id.tvName, chatMessage.getTitle())
                        .setText(R.id.tvText, chatMessage.getContent())
                        .setText(R.id.tvDate, DateUtils.formatDateTime(chatMessage.getSendTime()));
            } else {
                holder.setText(R.id.tvText, chatMessage.getContent());
            }

        } else if(type == MessageType.LEAVE.getValue()){
            holder.setText(R.id.tvtitle, chatMessage.getTitle())
                    .setText(R.id.tvText, chatMessage.getContent());
            ImageView image=holder.getView(R.id.ivstatus);
            String strData=chatMessage.getData();
            if (!TextUtils.isEmpty(strData)) {
                // The data string is JSON. Verify status 100 shows the waiting tag, 101 shows the
                // pass tag, and any other value, a null parse result or empty data hides the tag.
                LeaveMsgModel leaveMsgModel = new Gson().fromJson(strData, LeaveMsgModel.class);
                if (leaveMsgModel != null) {
                    image.setVisibility(View.VISIBLE);
                    long status=leaveMsgModel.getVerifyStatus();
                    if (status== 100) {//待审核
                        image.setImageResource(R.drawable.ic_tag_leave_wait);
                    } else if (status== 101) {//审核通过
                        image.setImageResource(R.drawable.ic_tag_leave_pass);
                    } else {
                        image.setVisibility(View.GONE);
                    }
                }else{
                    image.setVisibility(View.GONE);
                }
            }else{
                image.setVisibility(View.GONE);
            }

        }else if(type == MessageType.NOTICE.getValue()) {
                holder.setText(R.id.tvName, chatMessage.getTitle())
                        .setText(R.id.tvText, chatMessage.getContent())
                        .setText(R.id.tvDate, DateUtils.formatDateTime(chatMessage.getSendTime()));
        }else if(type == MessageType.IMAGE.getValue()){
            ImageView view=holder.getView(R.id.bivPic);
            // Sizes are given in dp and turned into pixels. The image box runs from 120 to 180
            // wide and from 100 to 160 high.
            int maxHeight=AppUtils.dp2px(160);
            int minHeight=AppUtils.dp2px(100);
            int maxWidth=AppUtils.dp2px(180);
            int minWidth=AppUtils.dp2px(120);
            int width=maxWidth;
            int height=maxHeight;
            // Hidden by default so a recycled row doesn't keep a percentage from an earlier
            // upload.
            holder.setViewVisibility(R.id.tvpercent,View.GONE);
            String strData=chatMessage.getData();
            if (!TextUtils.isEmpty(strData)) {
                ImageUploadProgress imageUploadProgress = new Gson().fromJson(strData, ImageUploadProgress.class);
                if (imageUploadProgress != null) {
                    holder.setText(R.id.tvpercent,imageUploadProgress.getPercent()+"%");
                    // The percentage is visible only while strictly between 0 and 95. For example
                    // 50 shows "50%", while 0 or 95 and above hides it.
                    if(imageUploadProgress.getPercent()>0&&imageUploadProgress.getPercent()<95) {
                        holder.setViewVisibility(R.id.tvpercent, View.VISIBLE);
                    }else{
                        holder.setViewVisibility(R.id.tvpercent,View.GONE);
                    }
                    width=imageUploadProgress.getWidth();
                    height=imageUploadProgress.getHeight();
                    // Without a known size the maximum box is used
                    if(width==0||height==0){
                        width=maxWidth;
                        height=maxHeight;
                    }else{
                        // Wider-than-tall images clamp the width first, then scale the height.
                        // Worked at density 1, 400x200 gives width 180, height 200*180/400 = 90,
                        // raised to 100, so the box is 180x100. Square or tall images take the
                        // other branch: 300x600 gives height 160, width 300*160/600 = 80, raised
                        // to 120, so the box is 120x160.
                        if(width>height){
                            width=width>=minWidth?width:minWidth;
                            width=width<=maxWidth?width:maxWidth;
                            // Divides by the original width so the aspect ratio carries over.
                            // Integer division drops any remainder.
                            height=height*width/imageUploadProgress.getWidth();
                            height=height>=minHeight?height:minHeight;
                            height=height<=maxHeight?height:maxHeight;
                        }else{
                            height=height>=minHeight?height:minHeight;
                            height=height<=maxHeight?height:maxHeight;
                            width=width*height/imageUploadProgress.getHeight();
                            width=width>=minWidth?width:minWidth;
                            width=width<=maxWidth?width:maxWidth;
                        }
                    }
                }
            }
            // The view's existing layout params object is changed in place to the computed box.
            ViewGroup.LayoutParams param=view.getLayoutParams();
            param.width=width;
            param.height=height;
            String localUrl="";
            if(!TextUtils.isEmpty(localUrl)&&URLUtil.isNetworkUrl(localUrl)){
                StringUtils.thumbnail(chatMessage.getContent(),100);
            }else{
                // The message content is the image address handed to the loader.
                ImageLoader.loadImage(context, chatMessage.getContent(), view);
            }

        }
    }

    /**
     * Avatar source order: conversation avatar, then conversation title, then memberAvatars keyed by the
     * target id as a string. Own messages use the session avatar.
     */
    private void bindAvatar(LQRViewHolderForRecyclerView holder, ChatMessage chatMessage, int position) {
        ImageView avatarView = holder.getView(R.id.ivAvatar);
        String avatarUrl;
        String name;
        if (!TextUtils.isEmpty(conversationAvatar)) {
            avatarUrl = conversationAvatar;
        } else if (!TextUtils.isEmpty(conversationTitle)) {
            avatarUrl = conversationTitle;
        } else {
            avatarUrl = memberAvatars.get("" + chatMessage.getTarget());
        }
        // Own messages override whatever avatar the conversation or member lookup produced.
        if (isSelf(chatMessage.getTarget())) {
            avatarUrl=selfAvatar;
        }
        if (isSelf(chatMessage.getTarget())) {
            name = selfName;
        }
        ImageLoader.loadImage(context, avatarUrl, avatarView);
    }

    private void bindTime(LQRViewHolderForRecyclerView holder, ChatMessage chatMessage, int position) {
        long sendTime = chatMessage.getSendTime();
        // The label is shown when the gap from the previous message is more than 1000*60*5 =
        // 300000 (five minutes if times are milliseconds). Previous 1000000 and current 1300001
        // shows it; current 1300000 hides it. The first row always shows it.
        if (position > 0) {
            long previousTime = messages.get(position - 1).getSendTime();
            if (sendTime - previousTime > 1000 * 60 * 5) {
                holder.setViewVisibility(R.id.tvTime, View.VISIBLE)
                        .setText(R.id.tvTime, DateUtils.formatRelativeTime(context, false, sendTime));
            } else {

                holder.setViewVisibility(R.id.tvTime, View.GONE);
            }
        } else {

            holder.setViewVisibility(R.id.tvTime, View.VISIBLE)
                    .setText(R.id.tvTime, DateUtils.formatRelativeTime(context, false, sendTime));
        }
    }


    private void bindImageClick(LQRViewHolderForRecyclerView holder, ChatMessage chatMessage, int position) {
        if (chatMessage.getType() == MessageType.IMAGE.getValue()) {
            // On each tap the image list is rebuilt from the whole message list, so images added
            // after binding are included.
            holder.getView(R.id.llcontent).setOnClickListener((v) -> {
                ArrayList<String> imageUrls=new ArrayList<String>();
                for (ChatMessage message:messages){
                    if(message.getType() == MessageType.IMAGE.getValue()){
                        imageUrls.add(message.getContent());
                    }
                }
                int index=0;
                // Messages are matched by content address, and the first equal address wins. If
                // the same image appears twice the gallery opens at the earlier one; with no match
                // it opens at index 0.
                for(int i=0;i<imageUrls.size();i++){
                    if(chatMessage.getContent().equals(imageUrls.get(i))){
                        index=i;
                        break;
                    }
                }
                Intent intent=new Intent(context,PhotoGallerySimpleActivity.class);
                intent.putExtra("id",index);
                intent.putExtra("listData",imageUrls);
                context.startActivity(intent);
            });
        }
    }



    /**
     * Reads the session user on every call, so a logged-in user must exist whenever rows are
     * bound.
     */
    private boolean isSelf(long target) {
        return target==SessionManager.getInstance().getUser().getPersonId();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = messages.get(position);
        boolean isSelf = isSelf(chatMessage.getTarget());
        int type = chatMessage.getType();
        if (type == MessageType.TEXT.getValue()) {
            if (conversation.getType() == ConversationType.CONVERSATION_SYSTEM.getValue()) {
                return R.layout.item_system_notification;
            }
            return isSelf ? R.layout.item_text_send : R.layout.item_text_receive;
        } else if (type == MessageType.NOTICE.getValue()) {
            return R.layout.item_system_notification;
        }
        else if (type == MessageType.LEAVE.getValue()) {
            return R.layout.item_leave_apply;
        }
        else if (type == MessageType.IMAGE.getValue()) {
            return isSelf ? R.layout.item_image_send : R.layout.item_image_receive;
        } else {
            return R.layout.item_no_support_msg_type;
        }
    }
}
