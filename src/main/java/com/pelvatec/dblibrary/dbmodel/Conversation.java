/*
 * LitePal record for one chat conversation. Besides its ids it carries summary fields (latest time
 * and text, unread count), so a list can show a conversation without loading its messages.
 * getChats never returns null: it rebuilds the list when a setter or deserialization left null
 * there.
 */
package com.pelvatec.dblibrary.dbmodel;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A chat (system, app, group or personal; type = ConversationType codes). Table "conversation"; chats is not stored. */
public class Conversation extends LitePalSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The conversation's id that ChatMessage.conversationId refers to.
     */
    private long conversationId;
    private long chatId;
    private String title;
    private int type;
    private long target;
    private String avatar;
    private long createTime;
    private long updateTime;
    private int deleted;
    /**
     * Latest-message summary for display; nothing in this class updates it when chats changes.
     */
    private long lastTime;
    private String lastContent;
    /**
     * MainActivity.showUnread sums this field over all conversations to build the chat tab badge.
     */
    private int unreadNum;
    /** Messages added in memory (ChatRepository.saveMessage); not a column. Read stored messages by conversationId. */
    private List<ChatMessage> chats = new ArrayList<>();

    public List<ChatMessage> getChats() {
        // Replaces a null left by setChats(null) or by deserialization, so callers can add to the
        // result without a null check. The same list object comes back each time, so additions
        // stay on this instance.
        if (chats == null) chats = new ArrayList<>();
        return chats;
    }
    /**
     * Stores the given reference as it is, null included; the next getChats call turns null into
     * an empty list.
     */
    public void setChats(List<ChatMessage> chats) { this.chats = chats; }

    public long getConversationId() { return conversationId; }
    public void setConversationId(long conversationId) { this.conversationId = conversationId; }
    public long getChatId() { return chatId; }
    public void setChatId(long chatId) { this.chatId = chatId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getTarget() { return target; }
    public void setTarget(long target) { this.target = target; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public int getDeleted() { return deleted; }
    public void setDeleted(int deleted) { this.deleted = deleted; }
    public long getLastTime() { return lastTime; }
    public void setLastTime(long lastTime) { this.lastTime = lastTime; }
    public String getLastContent() { return lastContent; }
    public void setLastContent(String lastContent) { this.lastContent = lastContent; }
    public int getUnreadNum() { return unreadNum; }
    public void setUnreadNum(int unreadNum) { this.unreadNum = unreadNum; }
}
