/*
 * Merges a batch of synced conversations on a background thread. A new conversationId is inserted,
 * an existing one has its descriptive columns overwritten, and the listener hears the outcome on
 * the main thread.
 */
package com.pelvatec.dblibrary.task;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.pelvatec.dblibrary.dbmodel.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ConversationUpdateTask extends AsyncTask<Void, Boolean, Boolean> {

    private ArrayList<Conversation> conversations;
    private ResultCallback listener;

    public ConversationUpdateTask(ArrayList<Conversation> conversations, ResultCallback listener) {
        this.conversations = conversations;
        this.listener = listener;
    }

    /**
     * Runs off the main thread. Each conversation is looked up by conversationId to choose between
     * insert and update.
     */
    protected Boolean doInBackground(Void... params) {
        boolean success = false;
        int count = 0;
        for (Conversation conversation : conversations) {
            List<Conversation> stored = LitePal.where("conversationId=?", "" + conversation.getConversationId()).find(Conversation.class);
            if (stored == null || stored.isEmpty()) {
                conversation.save();
            } else {
                // Only these columns are overwritten, so local fields such as preview text,
                // lastTime and unread count survive a sync.
                ContentValues values = new ContentValues();
                values.put("chatId", conversation.getChatId());
                values.put("title", conversation.getTitle());
                values.put("type", conversation.getType());
                values.put("target", conversation.getTarget());
                values.put("avatar", conversation.getAvatar());
                values.put("createTime", conversation.getCreateTime());
                values.put("updateTime", conversation.getUpdateTime());
                values.put("deleted", conversation.getDeleted());
                // Updates every stored row that has this conversationId.
                LitePal.updateAll(Conversation.class, values, "conversationId=?", conversation.getConversationId() + "");
            }
            count++;
        }
        // count reaches the list size whenever the loop completes, so any run that does not throw
        // reports true. An empty list also reports true, since 0 equals 0.
        if (count == conversations.size())
            success = true;

        return success;
    }

    @Override
    protected void onPostExecute(Boolean updateSuccess) {
        super.onPostExecute(updateSuccess);

        // onPostExecute runs on the main thread, so the listener may touch UI or post events
        // directly.
        notifyResult(updateSuccess);
    }

    protected void notifyResult(Boolean success) {
        if (listener != null)
            listener.onResult(success);
    }
}
