/*
 * First step of changing a password: the user enters a password and click() sends it to
 * PatriarchApi.validatePassword. Only a successful response opens ChangePwdTwoActivity, where the
 * new password is chosen.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.utils.validator.impl.ValidatorFactory;
import com.pelvatec.patriarch.widget.ClearEditText;

public class ChangePwdFirstActivity extends BaseActivity {
    @BindView(R.id.edtpwd)
    ClearEditText edtpwd;
    @BindView(R.id.btndo)
    Button btndo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd_first;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
        setTitle("修改密码");
        // ValidatorFactory.bindMinLength links edtpwd to btndo, and the click handler does no
        // length check of its own.
        ValidatorFactory.bindMinLength(getFragmentActivity(), edtpwd, btndo);
    }

    @OnClick(R.id.btndo)
    public void click() {
        // With no network the tap is dropped before any request is made.
        if (!checkNetwork()) {
            return;
        }
        PatriarchApi.validatePassword(getFragmentActivity(), edtpwd.getText().toString(), new ResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object obj) {
                // A failed response leaves the user on this screen, and nothing here reports it.
                if (response.isSuccess()) {
                    startActivity(new Intent(getFragmentActivity(), ChangePwdTwoActivity.class));
                }
            }
        });
    }
}
