/*
 * Hosts the photo album for the logged-in user's first student: initViews reads the session user
 * and adds an AlbumListFragment for students.get(0) into the fragment container. If there is no
 * user or no student, nothing is added to the container.
 */
package com.pelvatec.patriarch.ui.mine;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.net.model.StudentModel;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.ui.base.BaseActivity;

import java.util.ArrayList;

public class AlbumManagerActivity extends BaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
        UserBean userInfo = SessionManager.getInstance().getUser();
        if (null != userInfo) {
            ArrayList<StudentModel> students = userInfo.getStudents();
            if (students != null && !students.isEmpty()) {
                AlbumListFragment fragment = AlbumListFragment.newInstance(students.get(0).getStudentId());
                getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_manager;
    }

    @Override
    protected CharSequence getTitleText() {
        return "宝宝相册";
    }
}
