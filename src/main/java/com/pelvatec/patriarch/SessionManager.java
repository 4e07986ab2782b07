/*
 * Single process-wide holder of the login session, backed by UserPrefs. The user is cached in
 * memory once it has been parsed from stored JSON, while the token, source, user id and chosen
 * child are read from prefs on every call. logout drops the cache and wipes every user pref.
 */
package com.pelvatec.patriarch;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvatec.patriarch.net.model.StudentModel;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.prefs.DevicePrefs;
import com.pelvatec.patriarch.prefs.UserPrefs;

/**
 * The logged-in parent: the user, the session token and the child in view, kept in prefs.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private final UserPrefs userPrefs = new UserPrefs();
    /**
     * Cache of the stored user; null until getUser parses it or setUser assigns it, and reset by
     * logout.
     */
    private UserBean user;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public UserPrefs getUserPrefs() {
        return userPrefs;
    }

    public DevicePrefs getDevicePrefs() {
        return DevicePrefs.instance;
    }

    public synchronized UserBean getUser() {
        // Parses the stored JSON on first use; if nothing is stored it returns null and tries
        // again on the next call.
        if (user == null && !TextUtils.isEmpty(userPrefs.getUserJson())) {
            user = new Gson().fromJson(userPrefs.getUserJson(), UserBean.class);
        }
        return user;
    }

    /**
     * Stores the user; a user that carries a token (the login answer) also renews the session.
     */
    public synchronized void setUser(UserBean userBean) {
        // userBean must not be null, because getAccessToken is called on it below.
        user = userBean;
        userPrefs.setUserJson(new Gson().toJson(userBean));
        // A user without a token leaves the stored token and source as they were, so saving such
        // an object does not end the session.
        if (!TextUtils.isEmpty(userBean.getAccessToken())) {
            userPrefs.setAccessToken(userBean.getAccessToken());
            userPrefs.setSource(userBean.getSource());
        }
    }

    public void setUserId(long userId) {
        userPrefs.setUserId(userId);
    }

    public boolean isLoggedIn() {
        // Needs both a positive stored user id and a non-empty token; setUser stores no user id,
        // so login must also call setUserId.
        return userPrefs.getUserId() > 0 && !TextUtils.isEmpty(userPrefs.getAccessToken());
    }

    public synchronized void logout() {
        user = null;
        // Wipes the chosen student id and user id as well; DevicePrefs uses another store and
        // keeps its values.
        userPrefs.clear();
    }

    public String getSessionId() {
        return userPrefs.getAccessToken();
    }

    public long getOrgId() {
        String source = userPrefs.getSource();
        // source holds the organization id as decimal text, e.g. "42" gives 42; empty or missing
        // gives 0, and non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(source) ? 0 : Long.parseLong(source);
    }

    /**
     * The child in view: the one chosen last, else the user's first child.
     */
    public long getStudentId() {
        long chosen = userPrefs.getStudentId();
        // A stored choice wins only when it is above 0; otherwise the id comes from the user's
        // first student.
        if (chosen > 0) {
            return chosen;
        }
        UserBean userBean = getUser();
        if (userBean == null || userBean.getStudents() == null || userBean.getStudents().isEmpty()) {
            // 0 stands for no child, the same as an unset choice.
            return 0;
        }
        return userBean.getStudents().get(0).getStudentId();
    }

    public void setStudentId(long studentId) {
        userPrefs.setStudentId(studentId);
    }
}
