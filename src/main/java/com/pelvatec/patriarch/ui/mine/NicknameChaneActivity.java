/*
 * Edits the user's display name. The current name arrives under "strData" and prefills the field.
 * The top bar's next button runs saveName, which sends the text through PatriarchApi.editPerson.
 * On success it stores the name in the SessionManager user, returns it under "strData" with
 * RESULT_OK and finishes.
 */
package com.pelvatec.patriarch.ui.mine;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.widget.ClearEditText;

public class NicknameChaneActivity extends BaseActivity {

    @BindView(R.id.edtname)
    ClearEditText edtname;
    private String nickname;

    @Override
    protected void initViews() {
        super.initViews();
        // The top bar's next action, labelled with the save string, runs saveName.
        nextClickListener=view -> {
             saveName();
        };
        initTopBar();
        setNextText(getString(R.string.save));
    }

    @Override
    protected void initData() {
        super.initData();
        nickname=getIntent().getStringExtra("strData");
        if (!TextUtils.isEmpty(nickname)){
            edtname.setText(nickname);
            // The cursor is placed after the prefilled text.
            edtname.setSelection(nickname.length());
        }
    }

    private void saveName() {
        if (!checkNetwork()){
            return;
        }
        // Empty input is ignored without any message.
        if (TextUtils.isEmpty(edtname.getText().toString())){
            return;
        }
        RequestParams params=new RequestParams();
        params.put("name",edtname.getText().toString());
        PatriarchApi.editPerson(getFragmentActivity(), params, new ResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object data) {
                // On failure the screen stays open and no result is set.
                if (response.isSuccess()){
                    // The cached user is changed and stored back, so later SessionManager reads
                    // see the new name.
                    UserBean user = SessionManager.getInstance().getUser();
                    user.setName(edtname.getText().toString());
                    SessionManager.getInstance().setUser(user);
                    Intent intent=new Intent();
                    intent.putExtra("strData",user.getName());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname_chane;
    }
}
