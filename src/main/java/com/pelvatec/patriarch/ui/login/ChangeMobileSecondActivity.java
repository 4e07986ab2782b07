/*
 * Second step of changing the mobile number: the number to bind comes from the "strData" extra,
 * and the user enters the code sent to it. The resend countdown starts as soon as data loads,
 * because the first step has already sent a code. A code of at least four characters is submitted
 * with the number through PatriarchApi.bindPhone. On a successful response
 * ChangeMobileSuccessActivity opens with the number and booleanData set to true.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.ui.base.Tools.BaseVCodeActivity;
import com.pelvatec.patriarch.utils.validator.impl.ValidatorFactory;
import com.pelvatec.patriarch.widget.ClearEditText;

/**
 * Description: 修改手机号码第二步
 */

public class ChangeMobileSecondActivity extends BaseVCodeActivity {

    @BindView(R.id.tvaccountNo)
    TextView tvaccountNo;
    @BindView(R.id.et_vcode)
    ClearEditText et_vcode;
    @BindView(R.id.btnnext)
    Button btnnext;
    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.change_mobile);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
        initCodeViews();
        tvaccountNo.setText(getResources().getString(R.string.now_mobile, getIntent().getStringExtra("strData")));
        // Ties the next button's enabled state to the code input's format.
        ValidatorFactory.bindAltFormat(getFragmentActivity(), et_vcode,btnnext);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the resend cooldown right away, since the code for this number was already
        // requested.
        startCountdown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_second;
    }

    @Override
    public String getSendButtonText() {
        return getString(R.string.code_again);
    }

    @Override
    public String formatResendText(int count) {
        // Resend label during the countdown, for example 42 gives "42s".
        return count + "s";
    }

    @Override
    public String getPhone() {
        // Overrides the base class so both the resend request and bindPhone use the number from
        // the first step, not an input field.
        return getIntent().getStringExtra("strData");
    }
    @Override
    protected VCodeType getVCodeType() {
        return VCodeType.CHANGEMOBILE;
    }

    @OnClick(R.id.btnnext)
    public  void click(){
        submitCode();
    }
    private void submitCode() {
        // With no network, nothing is sent.
        if (!checkNetwork()) {
            return;
        }
        String text =  et_vcode.getText().toString().trim();
        // Codes shorter than four characters after trimming are rejected locally with a hint
        // toast.
        if(TextUtils.isEmpty(text)||et_vcode.getText().toString().trim().length()<4){
            showToast(getString(R.string.hint_code));
            return;
        }
        final String phone = getPhone();
        PatriarchApi.bindPhone(getFragmentActivity(), phone, et_vcode.getText().toString().trim(), new ResultCallback() {

            @Override
            public void onResult(ApiResponse response, Object arg) {
                // Only a successful response moves on. Failures leave the user on this screen with
                // nothing further done here.
                if (response.isSuccess()) {
                    Intent intent = new Intent(getFragmentActivity(), ChangeMobileSuccessActivity.class);
                    intent.putExtra("strData", getPhone());
                    intent.putExtra("booleanData", true);
                    startActivity(intent);
                }
            }
        });
    }

}
