/*
 * Keeps the local chat and contacts database in step. It reads and updates conversations and
 * messages through LitePal, and merges incremental sync results for organizations, members, their
 * relations and conversations. A message whose conversation is not stored yet is parked in
 * pendingMessages, and an increment event is posted. When a later conversation sync finishes in
 * saveConversations, the parked messages are retried through saveMessage. Each of the four save
 * methods bulk-saves asynchronously when its table is empty, or otherwise runs a task class that
 * upserts row by row, and posts EventBus events so screens can reload.
 */
package com.pelvatec.dblibrary;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.pelvatec.patriarch.customertype.MessageType;
import com.pelvatec.dblibrary.dbmodel.ChatMessage;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.dblibrary.dbmodel.Organization;
import com.pelvatec.dblibrary.dbmodel.Organization_Member;
import com.pelvatec.patriarch.vendor.eventbus.ChatGroupEvent;
import com.pelvatec.patriarch.vendor.eventbus.ContactsEvent;
import com.pelvatec.dblibrary.model.IncrementModel;
import com.pelvatec.dblibrary.task.MemberSaveTask;
import com.pelvatec.dblibrary.task.OrganizationMemberSaveTask;
import com.pelvatec.dblibrary.task.OrganizationSaveTask;
import com.pelvatec.dblibrary.task.ConversationUpdateTask;
import com.pelvatec.dblibrary.task.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;

public class ChatRepository {

    /**
     * Marked volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ChatRepository instance;

    /**
     * Creates the shared instance lazily. The outer null check skips locking once the instance
     * exists, and the inner check stops two threads that both saw null from building two
     * instances.
     */
    public static ChatRepository getInstance() {
        if (instance == null)
            synchronized (ChatRepository.class) {
                if (instance == null)
                    instance = new ChatRepository();
            }

        return instance;
    }

    /**
     * Gives the newest updateTime stored for a model class. syncIncrement uses it as the point
     * from which changes are requested.
     */
    public long getMaxUpdateTime(Class<?> clazz) {

        if (!checkTable(clazz))
            return 0;

        long time = LitePal.max(clazz, "updateTime", Long.class);
        System.out.println("" + clazz + ";" + time);
        return time;
    }

    // 获取会话列表
    public synchronized List<Conversation> listConversations() {
        if (!checkTable(Conversation.class))
            return new ArrayList<>();

        // Keeps only conversations that have had a message (lastTime above zero) and are not
        // marked deleted. Rows are sorted by type ascending, then newest activity first within
        // each type.
        List<Conversation> cons = LitePal.where("lastTime>? " + " and deleted=?", "0", "0").order("type,lastTime desc").find(Conversation.class);


        // Callers get a list and never null.
        return cons != null && !cons.isEmpty() ? cons : new ArrayList<>();
    }

    /**
     * Returns the undeleted conversation with this id, or null when none matches. If several rows
     * match, only the first is used.
     */
    public Conversation findByConversationId(long conversationId) {
        if (!checkTable(Conversation.class))
            return new Conversation();

        List<Conversation> cons = LitePal.where("conversationId=? and deleted=0 ", "" + conversationId).find(Conversation.class);
        return cons != null && !cons.isEmpty() ? cons.get(0) : null;
    }

    public Conversation findByTarget(long friendId) {

        if (!checkTable(Conversation.class))
            return new Conversation();

        // Matches on target, the other person's id, and requires activity and no deleted mark.
        // MemberSaveTask uses this to refresh titles and avatars.
        List<Conversation> cons = LitePal.where("target=? and lastTime>0 and deleted=0 ", "" + friendId).find(Conversation.class);
        return cons != null && !cons.isEmpty() ? cons.get(0) : null;
    }

    // 存储到数据库
    public boolean saveMessage(boolean isRead, boolean isEventPass, ChatMessage message) {

        if (!checkTable(Conversation.class))
            return false;

        // The message is stored only when its conversation already exists. Otherwise it may be
        // held back until conversations are synced.
        Conversation conversation = findByConversationId(message.getConversationId());
        if (conversation != null) {
            // Image and voice messages show a fixed placeholder as the conversation's preview
            // text, and every other type shows the message content itself.
            if (message.getType() == MessageType.IMAGE.getValue())
                conversation.setLastContent("[图片]");
            else if (message.getType() == MessageType.VOICE.getValue())
                conversation.setLastContent("[语音]");
            else
                conversation.setLastContent(message.getContent());
            // Taking the send time as lastTime also lets the conversation pass the lastTime>0
            // filter in listConversations.
            conversation.setLastTime(message.getSendTime());
            // Only unread messages raise the counter, and clearUnread sets it back to zero.
            if (!isRead)
                conversation.setUnreadNum(conversation.getUnreadNum() + 1);
            // Upserts by messageId, so a message received twice updates one row instead of adding
            // a duplicate.
            message.saveOrUpdate("messageId=?", "" + message.getMessageId());
            conversation.getChats().add(message);
            return conversation.save();
        } else {
            // When isEventPass is false, the message is neither stored nor parked and false is
            // returned. saveConversations passes false when retrying, so a message whose
            // conversation is still missing does not request another sync and stays pending.
            if (isEventPass) {
                // Keyed by messageId as text, so the same message arriving again replaces its
                // earlier pending copy.
                pendingMessages.put("" + message.getMessageId(), message);
                // Asks for an increment sync. The parked message is retried once
                // ConversationUpdateTask reports back.
                EventBus.getDefault().post(new ChatGroupEvent(ChatGroupEvent.EditType.ed_increment_send));
            }
        }
        return false;
    }

    /**
     * Replaces the stored message's data (e.g. a leave request's review state) with that of an
     * update message carrying the same messageId.
     */
    public void update(ChatMessage message) {
        // Only the data column is rewritten, and every other column of the stored row keeps its
        // value.
        ContentValues values = new ContentValues();
        values.put("data", message.getData());
        LitePal.updateAll(ChatMessage.class, values, "messageId=?", "" + message.getMessageId());
    }

    /** The stored messages of a conversation, oldest first. */
    public List<ChatMessage> listMessages(long conversationId) {
        return LitePal.where("conversationId=?", "" + conversationId).order("sendTime").find(ChatMessage.class);
    }

    public void clearMessages(long conversationId) {
        // Removes the messages only. The conversation row keeps its preview text, lastTime and
        // unread count.
        LitePal.deleteAll(ChatMessage.class, "conversationId=?", "" + conversationId);
    }

    /** The first undeleted conversation of a type (ConversationType), or null. */
    public Conversation findByType(int type) {
        List<Conversation> cons = LitePal.where("type=? and deleted=0", "" + type).find(Conversation.class);
        return cons.isEmpty() ? null : cons.get(0);
    }

    /** The members of an organization (a class), through the synced relations. */
    public List<Member> listMembers(long organizeId) {
        // The subquery collects the personIds related to this organizeId. IN only tests
        // membership, so each member appears once even if related more than once.
        return LitePal.where("personId in (select personId from organization_member where organizeId=?)", "" + organizeId).find(Member.class);
    }

    public void clearUnread(long conversationId) {

        if (!checkTable(Conversation.class))
            return;

        ContentValues values = new ContentValues();
        values.put("unreadNum", "0");
        LitePal.updateAll(Conversation.class, values, "conversationId = ?", "" + conversationId);
    }

    /**
     * Builds a request of code:time pairs, one for each synced table, each time being that table's
     * newest updateTime. For example, organizations at 1000, members at 2000, relations at 1500
     * and conversations at 3000 give "101:1000,102:2000,103:1500,104:3000".
     */
    public void syncIncrement(Context context) {

        if (!checkTable(Member.class))
            return;

        String param = "101:" + getMaxUpdateTime(Organization.class)
                + ",102:" + getMaxUpdateTime(Member.class)
                + ",103:" + getMaxUpdateTime(Organization_Member.class)
                + ",104:" + getMaxUpdateTime(Conversation.class);
        requestIncrement(context, param);
    }

    /**
     * Does nothing until a client is set through DbManager.setSyncCallback. The result is merged
     * as organizations, members, relations, then conversations. Each save starts its own
     * asynchronous work, so a later step can finish before an earlier one.
     */
    public void requestIncrement(Context context, String param) {
        if (DbManager.getSyncCallback() == null)
            return;

        DbManager.getSyncCallback().fetchIncrement(context, param, new IncrementSyncClient.IncrementCallback() {
            @Override
            public void onIncrement(IncrementModel model) {
                saveOrganizations(model.getOrganizes());
                saveMembers(model.getPersons());
                saveOrganizationMembers(model.getRelations());
                saveConversations(model.getChats());
            }
        });
    }

    /**
     * An empty table is filled with one asynchronous bulk save, since there is nothing to match
     * against, and no event follows. Otherwise OrganizationSaveTask upserts by organizeId and a
     * contacts refresh event is posted.
     */
    public void saveOrganizations(ArrayList<Organization> organizations) {
        if (organizations == null || organizations.isEmpty())
            return;

        // The full list is loaded only to decide whether the table is empty.
        List<Organization> organizationList = LitePal.findAll(Organization.class);
        if (organizationList == null || organizationList.isEmpty()) {
            LitePal.saveAllAsync(organizations).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    System.out.print("orgs" + success);

                }
            });
        } else {
            OrganizationSaveTask organizationSaveTask = new OrganizationSaveTask(organizations, new ResultCallback() {
                @Override
                public void onResult(boolean isOk) {
                    EventBus.getDefault().post(new ContactsEvent(ContactsEvent.EditType.ed_increment_relation));
                }
            });
            organizationSaveTask.execute();
        }
    }

    /**
     * Follows the same split as saveOrganizations. In the task path, matching conversations also
     * get new titles and avatars.
     */
    public void saveMembers(ArrayList<Member> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        List<Member> memberList = LitePal.findAll(Member.class);
        if (memberList == null || memberList.isEmpty()) {
            LitePal.saveAllAsync(members).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {

                }
            });

        } else {
            MemberSaveTask memberSaveTask = new MemberSaveTask(members, new ResultCallback() {
                @Override
                public void onResult(boolean isOk) {
                    EventBus.getDefault().post(new ContactsEvent(ContactsEvent.EditType.ed_increment_member));
                    // isOk is true only when MemberSaveTask changed at least one conversation, so
                    // the conversation list reloads only then.
                    if (isOk)
                        EventBus.getDefault().post(new ChatGroupEvent(ChatGroupEvent.EditType.ed_increment_con));
                }
            });
            memberSaveTask.execute();
        }
    }

    /**
     * Follows the same pattern, and the task path upserts by relationId.
     */
    public void saveOrganizationMembers(ArrayList<Organization_Member> relations) {

        if (relations == null || relations.isEmpty())
            return;

        List<Organization_Member> relationsList = LitePal.findAll(Organization_Member.class);
        if (relationsList == null || relationsList.isEmpty()) {
            LitePal.saveAllAsync(relations).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {

                }
            });
        } else {
            OrganizationMemberSaveTask relationsSaveTask = new OrganizationMemberSaveTask(relations, new ResultCallback() {
                @Override
                public void onResult(boolean isOk) {
                    EventBus.getDefault().post(new ContactsEvent(ContactsEvent.EditType.ed_increment_relation));
                }
            });
            relationsSaveTask.execute();
        }
    }

    /**
     * The first sync bulk-saves and posts ed_init_con. Later syncs go through
     * ConversationUpdateTask and then retry every pending message, because a message can only be
     * stored once its conversation exists.
     */
    public void saveConversations(ArrayList<Conversation> cons) {
        if (cons == null || cons.isEmpty())
            return;

        List<Conversation> conList = LitePal.findAll(Conversation.class);
        if (conList == null || conList.isEmpty()) {
            LitePal.saveAllAsync(cons).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    EventBus.getDefault().post(new ChatGroupEvent(ChatGroupEvent.EditType.ed_init_con));
                }

            });
        } else {
            ConversationUpdateTask conversationUpdateTask = new ConversationUpdateTask(cons, new ResultCallback() {
                @Override
                public void onResult(boolean isOk) {
                    Log.e("conversations_A", "" + isOk);
                    if (pendingMessages != null && !pendingMessages.isEmpty()) {
                        // Iterates a copy because entries are removed from pendingMessages inside
                        // the loop. Removing from the map being iterated would throw
                        // ConcurrentModificationException.
                        HashMap<String, ChatMessage> copy = (HashMap<String, ChatMessage>) pendingMessages.clone();
                        if (copy != null && !copy.isEmpty()) {
                            Iterator<String> iterator = copy.keySet().iterator();
                            while (iterator.hasNext()) { //foreach
                                String key = iterator.next();
                                ChatMessage message = copy.get(key);
                                // isRead false counts each recovered message as unread.
                                // isEventPass false keeps a still-orphaned message from triggering
                                // another sync.
                                boolean result = saveMessage(false, false, message);
                                // An entry is dropped only after its conversation was found and
                                // saved.
                                if (result)
                                    pendingMessages.remove("" + message.getMessageId());
                            }
                        }
                    }

                    // Posted whatever isOk is, so the conversation list reloads after every
                    // task-path sync.
                    EventBus.getDefault().post(new ChatGroupEvent(ChatGroupEvent.EditType.ed_increment_con));

                }
            });
            conversationUpdateTask.execute();
        }
    }

    /**
     * Holds messages waiting for their conversation, keyed by messageId text. saveMessage fills it
     * and saveConversations drains it.
     */
    private HashMap<String, ChatMessage> pendingMessages = new HashMap<>();

    private <T> boolean checkTable(Class<T> clazz){
        return true;
    }
}
