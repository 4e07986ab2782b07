/*
 * Upserts synced organization–member relations by relationId on a background thread and reports to
 * the listener on the main thread.
 */
package com.pelvatec.dblibrary.task;

import android.os.AsyncTask;

import com.pelvatec.dblibrary.dbmodel.Organization_Member;

import java.util.ArrayList;

public class OrganizationMemberSaveTask extends AsyncTask<Void, Boolean, Boolean>{

    private ArrayList<Organization_Member> relations;
    private ResultCallback listener;

    public OrganizationMemberSaveTask(ArrayList<Organization_Member> relations, ResultCallback listener){
        this.relations = relations;
        this.listener = listener;
    }

    protected Boolean doInBackground(Void... params) {
        boolean isAllSave = false;
        int count = 0;

        for (Organization_Member relation : relations) {
            // Matches the stored row by relationId, so a relation sent again updates that row
            // rather than adding a duplicate.
            relation.saveOrUpdate("relationId=?", "" + relation.getRelationId());
            count++;
        }
        // count equals the list size once the loop ends, so any completed run reports true, an
        // empty list included.
        if (count == relations.size())
            isAllSave = true;

        return isAllSave;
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
