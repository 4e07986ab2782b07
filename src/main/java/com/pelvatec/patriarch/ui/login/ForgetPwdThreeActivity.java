/*
 * Last screen of password recovery. It receives the phone number and verification code through
 * intent extras and lets the user type a new password with a show/hide toggle. After a length
 * check it sends all three values to PatriarchApi.resetForgottenPassword. On success it passes
 * LoginActivity.class to ActivityStack's finishOtherActivitiesByClass and starts no new screen.
 */
package com.pelvatec.patriarch.ui.login;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.util.ActivityStack;
import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.widget.ClearEditText;

public class ForgetPwdThreeActivity extends BaseActivity {
    @BindView(R.id.edtPwd)
    ClearEditText edtPwd;
    @BindView(R.id.btnnext)
    Button btnnext;
    @BindView(R.id.cb_eye)
    CheckBox cb_eye;

    /**
     * Filled in initData() from the strData and VCODE extras; each stays null if the launching
     * intent lacked it.
     */
    private String mobile, vcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_three;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        statusBarConfig.with(this).statusBarColor(R.color.color_white).init();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
        getPreviousTextView().setText(getString(R.string.back));
        setTopBarBackground(R.color.color_white);
        cb_eye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method resets the cursor, so it is put back at the end
            // of the text; empty text is skipped.
            if (!TextUtils.isEmpty(edtPwd.getText()))
                edtPwd.setSelection(edtPwd.getText().toString().trim().length());
        });
        // The listener fires only on later changes, so the checkbox's starting state is applied
        // here directly.
        if (cb_eye.isChecked()) {
            edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mobile = getIntent().getStringExtra("strData");
        vcode = getIntent().getStringExtra("VCODE");
    }

    @OnClick(R.id.btnnext)
    public void click() {
        if (!checkNetwork()) {
            return;
        }
        // Surrounding spaces are trimmed before both the length check and the request.
        String pwd = edtPwd.getText().toString().trim();
        // Accepted lengths are 6 to 8 after trimming: "abc12" (5) and "abc123456" (9) are refused,
        // while "abc123" passes.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 8) {
            showToast(getString(R.string.input_pwd));
            return;
        }
        PatriarchApi.resetForgottenPassword(getFragmentActivity(), mobile, pwd, vcode, new ResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object obj) {
                if (response.isSuccess()) {
                    ActivityStack.getInstance().finishOtherActivitiesByClass(LoginActivity.class);
                }
            }
        });
    }
}
