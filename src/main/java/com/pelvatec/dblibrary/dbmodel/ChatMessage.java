/*
 * LitePal-mapped record for one chat message, with getters and setters only and no logic.
 * LitePalSupport supplies saving and querying, and Serializable lets a whole message go into an
 * Intent extra.
 */
package com.pelvatec.dblibrary.dbmodel;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/** One chat message (type = MessageType codes; data is a JSON string; target is the sender personId; also the JSON body of a chat stanza). Table "chatmessage". */
public class ChatMessage extends LitePalSupport implements Serializable {
    /**
     * Pins the serialized form's version, so a serialized message still reads back after changes
     * that leave the field layout compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * messageId is a column of its own, separate from the row id LitePalSupport keeps internally.
     */
    private long messageId;
    /**
     * Links the message to the Conversation whose conversationId has the same value.
     */
    private long conversationId;
    private int type;
    private String content;
    private long sendTime;
    private String title;
    private String data;
    /**
     * Holds a person id, the same kind of id as Member.personId.
     */
    private long target;
    /** Set by the sender on messages meant for the parents' app (the teachers' app shares the server). */
    private boolean patriarch;

    public long getMessageId() { return messageId; }
    public void setMessageId(long messageId) { this.messageId = messageId; }
    public long getConversationId() { return conversationId; }
    public void setConversationId(long conversationId) { this.conversationId = conversationId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getSendTime() { return sendTime; }
    public void setSendTime(long sendTime) { this.sendTime = sendTime; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public long getTarget() { return target; }
    public void setTarget(long target) { this.target = target; }
    public boolean isPatriarch() { return patriarch; }
    public void setPatriarch(boolean patriarch) { this.patriarch = patriarch; }
}
