/*
 * Holds the signed-in user's profile as observable data for a screen and keeps it in step with
 * avatar and name edits. getUserLiveData creates the holder once and fills it from the session's
 * cached user, or from a person-info request when the session has none; later calls return the
 * same instance. uploadAvatar sends an image to the uploader. On success it updates the held user
 * and posts the new avatar URL to the profile-edit request, which in turn writes the URL into the
 * session user once the server accepts it. Clearing the model sets the uploader's cancel flag.
 */
package com.pelvatec.patriarch.ui.mine.test;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.util.Log;

import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.utils.QiniuUploader;

import java.util.HashMap;
import java.util.Map;

public class MineViewModel extends ViewModel {
    /**
     * Stays null until getUserLiveData first runs; updateName and updateAvatar return early before
     * then, so an edit made earlier is dropped.
     */
    private MutableLiveData<UserBean> userLiveData;

    public MutableLiveData<UserBean> getUserLiveData(Context context) {

        if (userLiveData == null) {
            userLiveData = new MutableLiveData<>();
            UserBean userBean = SessionManager.getInstance().getUser();
            if (userBean != null) {
                userLiveData.setValue(userBean);
            } else {
                // Only a successful response sets a value; on failure the holder stays empty and
                // observers receive nothing.
                PatriarchApi.getPersonInfo(context, new ResultCallback<UserBean>() {
                    @Override
                    public void onResult(ApiResponse response, UserBean result) {
                        if (response.isSuccess()) {
                            userLiveData.setValue(result);
                        }
                    }
                });
            }
        }

        return userLiveData;
    }

    public void updateName(String name) {
        if (userLiveData == null) return;
        UserBean userBean = userLiveData.getValue();
        if (userBean != null) {
            userBean.setName(name);
            // The bean is changed in place, so setting the same object again is what notifies
            // observers of the new name.
            userLiveData.setValue(userBean);
        }
    }

    private void updateAvatar(String url) {
        if (userLiveData == null) return;
        UserBean userBean = userLiveData.getValue();
        if (userBean != null) {
            userBean.setAvatar(url);
            userLiveData.setValue(userBean);
        }
    }

    public void uploadAvatar(Context context, String avatar) {
        QiniuUploader.getInstance().upload(context, avatar, true, new QiniuUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                Log.e("back", "urllllll");
                updateAvatar(url);
                Map<String, String> field = new HashMap<>();
                field.put("avatar", url);
                submitProfile(context, field);
            }

            @Override
            public void onProgress(String url, double percent) {

            }

            @Override
            public void onFailure(String url) {

            }
        });
    }

    private void submitProfile(Context context, Map<String, String> fields) {

        RequestParams params = new RequestParams();
        // Each map entry becomes one request parameter; uploadAvatar passes a map with only the
        // avatar key.
        for (String key : fields.keySet()) {
            params.put(key, fields.get(key));
        }
        PatriarchApi.editPerson(context, params, new ResultCallback() {

            @Override
            public void onResult(ApiResponse response, Object result) {
                if (response.isSuccess()) {
                    UserBean user = SessionManager.getInstance().getUser();
                    // Takes the URL from the submitted fields, so the session copy matches what
                    // was sent to the server.
                    user.setAvatar(fields.get("avatar"));
                    SessionManager.getInstance().setUser(user);
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Runs when the owning screen is gone for good; it sets the cancel flag on the uploader
        // returned by getInstance.
        QiniuUploader.getInstance().setCancelled(true);
    }
}
