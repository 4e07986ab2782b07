/*
 * Session values in the preference store patriarch_user, looked up on each call through AppUtils'
 * app context, so this class works only once that context exists. Each getter and setter pair uses
 * one key, and clear wipes every key in this store at once.
 */
package com.pelvatec.patriarch.prefs;

import com.pelvatec.patriarch.utils.AppUtils;
import com.smart.android.prefs.PreferenceStore;

/**
 * The logged-in user's stored session: the user as JSON, the access token and its source.
 */
public class UserPrefs {

    private PreferenceStore store() {
        return PreferenceStore.get(AppUtils.getAppContext(), "patriarch_user");
    }

    public String getUserJson() {
        // Returns whatever the store gives for a missing key; SessionManager checks with
        // TextUtils.isEmpty, which also accepts null.
        return store().getString("user");
    }

    public void setUserJson(String json) {
        store().put("user", json);
    }

    public long getUserId() {
        return store().getLong("user_id");
    }

    public void setUserId(long userId) {
        store().put("user_id", Long.valueOf(userId));
    }

    public long getStudentId() {
        return store().getLong("student_id");
    }

    public void setStudentId(long studentId) {
        store().put("student_id", Long.valueOf(studentId));
    }

    public String getAccessToken() {
        return store().getString("access_token");
    }

    public void setAccessToken(String accessToken) {
        store().put("access_token", accessToken);
    }

    public String getSource() {
        return store().getString("source");
    }

    public void setSource(String source) {
        store().put("source", source);
    }

    public void clear() {
        store().clear();
    }
}
