/*
 * Upserts synced organizations by organizeId on a background thread and reports to the listener on
 * the main thread.
 */
package com.pelvatec.dblibrary.task;

import android.os.AsyncTask;

import com.pelvatec.dblibrary.dbmodel.Organization;

import java.util.ArrayList;

public class OrganizationSaveTask extends AsyncTask<Void, Boolean, Boolean> {

    private ArrayList<Organization> organizations;
    private ResultCallback listener;

    public OrganizationSaveTask(ArrayList<Organization> organizations, ResultCallback listener) {
        this.organizations = organizations;
        this.listener = listener;
    }

    protected Boolean doInBackground(Void... params) {
        boolean isAllSave = false;
        int count = 0;
        for (Organization organization : organizations) {
            // Matches the stored row by organizeId, so an organization sent again updates that row
            // rather than adding a duplicate.
            organization.saveOrUpdate("organizeId=?", "" + organization.getOrganizeId());
            count++;
        }

        // count equals the list size once the loop ends, so any completed run reports true, an
        // empty list included.
        if (count == organizations.size())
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
