/*
 * Login screen with two modes picked by a radio group: phone plus verification code, using the
 * phoneInput and codeInput inputs from BaseVCodeActivity, or account plus password. initViews sets
 * up the code views, starts in code mode and rebinds btn_login's validation whenever the mode
 * changes. vcodeMode records the current mode and decides which inputs login() reads. A successful
 * login stores the user in SessionManager, opens MainActivity and closes this screen.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.base.Tools.BaseVCodeActivity;
import com.pelvatec.patriarch.utils.validator.impl.ValidatorFactory;
import com.pelvatec.patriarch.widget.ClearEditText;

public class LoginActivity extends BaseVCodeActivity {

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.llmobilecode)
    LinearLayout llmobilecode;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;
    // 手机号输入框
    @BindView(R.id.et_account)
    ClearEditText mAccount;

    // 密码输入框
    @BindView(R.id.et_password)
    ClearEditText mPassword;

    // 登陆按钮
    @BindView(R.id.btn_login)
    Button btn_login;

    // 忘记密码
    @BindView(R.id.tv_forget_password)
    TextView mForgetPwd;

    /**
     * Starts true because initViews checks rb_vcode and binds the code inputs. The radio listener
     * changes it only on a real switch of mode.
     */
    private boolean vcodeMode = true;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Runs after super, so this white status bar setting is the last one applied.
        statusBarConfig.with(this).statusBarColor(com.pelvatec.patriarch.R.color.color_white).init();
    }

    @Override
    protected VCodeType getVCodeType() {
        return VCodeType.LOGIN;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the enter animation pair is already chosen when the base
        // class builds the screen.
        overridePendingTransition(R.anim.activity_down_up_anim, R.anim.activity_exit_anim);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() to replace the default exit transition for this close.
        overridePendingTransition(R.anim.activity_exit_anim, R.anim.activity_up_down_anim);

    }

    @Override
    protected void initViews() {
        super.initViews();
        initCodeViews();
        addPhoneWatcher();
        // Checked before a listener exists, so no callback fires here, and the code-mode
        // validation has to be bound directly further down.
        rg.check(R.id.rb_vcode);
        rg.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {

            // The vcodeMode checks make each branch run only on an actual change of mode.
            // Re-selecting the current mode leaves the views and validators as they are.
            if (checkedId == R.id.rb_vcode && !vcodeMode) {//验证码登录
                llmobilecode.setVisibility(View.VISIBLE);
                ll_account.setVisibility(View.GONE);
                // Points btn_login's validation back at the phone and code inputs, replacing the
                // account and password pair.
                ValidatorFactory.bindBothAlt(getFragmentActivity(), phoneInput, codeInput, btn_login);
                vcodeMode = true;
                mForgetPwd.setVisibility(View.GONE);
            } else if (checkedId == R.id.rb_pwd && vcodeMode) {
                llmobilecode.setVisibility(View.GONE);
                ll_account.setVisibility(View.VISIBLE);
                // Switches btn_login's validation to the account and password fields. The
                // forgot-password link is shown only in this mode.
                ValidatorFactory.bindBoth(getFragmentActivity(), mAccount, mPassword, btn_login);
                vcodeMode = false;
                mForgetPwd.setVisibility(View.VISIBLE);
            }

        });
        // The initial binding for code mode, needed because the rg.check above triggered no
        // listener.
        ValidatorFactory.bindBothAlt(getFragmentActivity(), phoneInput, codeInput, btn_login);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @OnClick({R.id.btn_login, R.id.tv_forget_password})
    public void click(View view) {
        // A single handler for both bound views; the id of the tapped view picks the action.
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(getFragmentActivity(), ForgetPwdFirstActivity.class));
                break;
        }
    }

    private void login() {
        // Without a network, nothing is sent and the screen stays unchanged.
        if (!checkNetwork()) return;
        // Both values come from the inputs of the current mode. In code mode, password holds the
        // verification code, and vcodeMode is passed so the API call knows which pair it received.
        String account = vcodeMode ? getPhone() : mAccount.getText().toString();
        String password = vcodeMode ? getCode() : mPassword.getText().toString();
        PatriarchApi.login(getFragmentActivity(), vcodeMode, account, password, new ResultCallback<UserBean>() {
            @Override
            public void onResult(ApiResponse response, UserBean userBean) {
                // On failure this callback does nothing, so the user stays on the login screen.
                if (response.isSuccess()) {
                    //登陆成功
                    SessionManager.getInstance().setUser(userBean);
                    SessionManager.getInstance().setUserId(userBean.getPersonId());
                    startActivity(new Intent(getFragmentActivity(), MainActivity.class));
                    // Closing login means Back from MainActivity does not return to it.
                    finish();
                }
            }
        });
    }
}
