/*
 * Upserts synced members by personId on a background thread and copies each member's name and
 * avatar into the conversation that targets them. The listener is told whether any conversation
 * changed.
 */
package com.pelvatec.dblibrary.task;

import android.os.AsyncTask;

import com.pelvatec.dblibrary.ChatRepository;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.dbmodel.Member;

import java.util.ArrayList;

public class MemberSaveTask extends AsyncTask<Void, Boolean, Boolean> {
    private ArrayList<Member> members;
    private ResultCallback listener;

    public MemberSaveTask(ArrayList<Member> members, ResultCallback listener) {
        this.members = members;
        this.listener = listener;
    }

    protected Boolean doInBackground(Void... params) {
        boolean isUpdate = false;
        for (Member person : members) {
            person.saveOrUpdate("personId=?", "" + person.getPersonId());

            // 更新会话
            Conversation con = ChatRepository.getInstance().findByTarget(person.getPersonId());
            // findByTarget skips deleted conversations and ones with no activity yet (lastTime 0),
            // so only visible conversations are renamed.
            if (con != null) {
                con.setAvatar(person.getAvatar());
                con.setTitle(person.getName());
                con.save();
                // The result reports whether any conversation changed, not whether the members
                // saved.
                isUpdate = true;
            }
        }

        return isUpdate;
    }

    @Override
    protected void onPostExecute(Boolean updateSuccess) {
        super.onPostExecute(updateSuccess);

        notifyResult(updateSuccess);
    }

    protected void notifyResult(Boolean success) {
        if (listener != null)
            listener.onResult(success);
    }
}
