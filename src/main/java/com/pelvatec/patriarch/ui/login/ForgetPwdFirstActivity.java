/*
 * First screen of password recovery. click() checks the entered phone number and asks the base
 * class to send a FORGETPASSWORD verification code. When onCodeSent() fires, it opens
 * ForgetPwdTwoActivity with the phone number under strData.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;

import butterknife.OnClick;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.ui.base.Tools.BaseVCodeActivity;
import com.pelvatec.patriarch.utils.StringUtils;

public class ForgetPwdFirstActivity extends BaseVCodeActivity {

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Sets the status bar colour to white after the base setup, matching the white top bar set
        // in initViews().
        statusBarConfig.with(this).statusBarColor(R.color.color_white).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_first;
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
    }

    @Override
    protected void onCodeSent() {
        super.onCodeSent();
        Intent intent = new Intent(getFragmentActivity(), ForgetPwdTwoActivity.class);
        // The phone number is read through getPhone(); the next screen overrides that method to
        // read the number back from strData.
        intent.putExtra("strData", getPhone());
        startActivity(intent);
    }

    @Override
    protected CharSequence getTitleText() {
        return "忘记密码";
    }

    @OnClick(R.id.btnnext)
    public void click() {
        // An invalid number shows the hint_mobile toast and no code is requested.
        if (!StringUtils.isPhoneNumber(getPhone())) {
            showToast(getString(R.string.hint_mobile));
            return;
        }
        sendVerifyCode();
    }

    @Override
    protected VCodeType getVCodeType() {
        return VCodeType.FORGETPASSWORD;
    }
}
