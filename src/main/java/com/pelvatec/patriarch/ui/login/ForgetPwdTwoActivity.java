/*
 * Second screen of password recovery. It reads the phone number passed as strData and calls
 * startCountdown() right away. On click it checks the code's length before calling
 * PatriarchApi.validateVerifyCode. A successful check opens ForgetPwdThreeActivity with the phone
 * number and the code.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.ui.base.Tools.BaseVCodeActivity;

public class ForgetPwdTwoActivity extends BaseVCodeActivity {
    @BindView(R.id.edtvcode)
    VerificationCodeEditText edtvcode;
    @BindView(R.id.btnnext)
    Button btnnext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_two;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        statusBarConfig.with(this).statusBarColor(R.color.color_white).init();
    }

    @Override
    protected CharSequence getTitleText() {
        return "忘记密码";
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
        getPreviousTextView().setText(getString(R.string.back));
        setTopBarBackground(R.color.color_white);
        initCodeViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // Called here rather than after a send, because ForgetPwdFirstActivity had already sent
        // the code before opening this screen.
        startCountdown();
    }

    @Override
    public String getPhone() {
        return getIntent().getStringExtra("strData");
    }

    @OnClick(R.id.btnnext)
    public void click() {
        submitCode();
    }

    private void submitCode() {
        if (!checkNetwork()) {
            return;
        }
        // The code is trimmed first, and codes shorter than 4 characters are refused. For example,
        // "12 " trims to length 2 and shows hint_code, while longer codes pass this check.
        if (TextUtils.isEmpty(edtvcode.getText().toString().trim()) || edtvcode.getText().toString().trim().length() < 4) {
            showToast(getString(R.string.hint_code));
            return;
        }

        PatriarchApi.validateVerifyCode(getFragmentActivity(), getPhone(), edtvcode.getText().toString().trim(), getVCodeType(), new ResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object data) {
                if (response.isSuccess()) {
                    Intent intent = new Intent(getFragmentActivity(), ForgetPwdThreeActivity.class);
                    intent.putExtra("strData", getPhone());
                    // The trimmed code is passed as VCODE so ForgetPwdThreeActivity can send it
                    // with the new password.
                    intent.putExtra("VCODE", edtvcode.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected VCodeType getVCodeType() {
        return VCodeType.FORGETPASSWORD;
    }
}
