/*
 * First step of changing the bound mobile number: shows the current number passed as "strData",
 * takes a new number plus area choice, and requests a verification code. Tapping next validates
 * the number and calls the base class's sendVerifyCode. When the base reports the code sent,
 * onCodeSent opens ChangeMobileSecondActivity with the new number. The area row opens
 * ChangeAreaActivity for result, and the returned index sets the area name and prefix labels.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.ui.base.Tools.BaseVCodeActivity;
import com.pelvatec.patriarch.utils.validator.impl.ValidatorFactory;
import com.pelvatec.patriarch.utils.StringUtils;

/**
 * Description: 原手机号码
 */

public class ChangeMobileFirstActivity extends BaseVCodeActivity {
    @BindView(R.id.tvcontent)
    TextView tvcontent;
    @BindView(R.id.tvmobile)
    TextView tvmobile;
    @BindView(R.id.tvarea)
    TextView tvarea;
    @BindView(R.id.tvarea_num)
    TextView tvarea_num;
    @BindView(R.id.btnnext)
    Button btnnext;
    /**
     * Index returned by ChangeAreaActivity. Here it only drives the two labels.
     */
    private int selectedAreaIndex = 0;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.change_mobile);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
        initCodeViews();
        tvcontent.setText(getResources().getString(R.string.change_mobile_content));
        // The current number comes from the starting intent's "strData" extra.
        tvmobile.setText(getResources().getString(R.string.now_mobile, getIntent().getStringExtra("strData")));
        // Ties the next button's enabled state to the phone input's format.
        ValidatorFactory.bindFormat(getFragmentActivity(), phoneInput, btnnext);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_first;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // 4103 is the request code used when opening ChangeAreaActivity below. A missing
                // "id" extra reads as 0.
                case 4103:
                    if (data != null) {
                        selectedAreaIndex = data.getExtras().getInt("id");
                        // Index 0 shows "+86", 1 shows "+886" and 2 shows "+1". Any other index
                        // leaves both labels unchanged.
                        switch (selectedAreaIndex) {
                            case 0:
                                tvarea.setText(getResources().getString(R.string.chian));
                                tvarea_num.setText("+86");
                                break;
                            case 1:
                                tvarea.setText(getResources().getString(R.string.taiwan));
                                tvarea_num.setText("+886");
                                break;
                            case 2:
                                tvarea.setText(getResources().getString(R.string.usa));
                                tvarea_num.setText("+1");
                                break;
                        }
                    }
                    break;
                // A RESULT_OK reply to request 4109 closes this step as well.
                case 4109:
                    finish();
                    break;
            }
        }
    }

    @OnClick({R.id.btnnext, R.id.llarea})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btnnext: {
                submitPhone();
            }
            break;
            case R.id.llarea: {
                Intent intent = new Intent(getFragmentActivity(), ChangeAreaActivity.class);
                startActivityForResult(intent, 4103);
            }
            break;
        }
    }

    private void submitPhone() {
        String mobile = getPhone();
        // An invalid number only shows a hint toast, and no code request is sent.
        if (!StringUtils.isPhoneNumber(mobile)) {
            showToast(getString(R.string.hint_mobile));
            return;
        }
        sendVerifyCode();
    }

    @Override
    protected void onCodeSent() {
        super.onCodeSent();

        // The new number goes on as "strData", and the second step treats it as the number to
        // bind.
        Intent intent = new Intent(getFragmentActivity(), ChangeMobileSecondActivity.class);
        intent.putExtra("strData", getPhone());//手机号码
        startActivity(intent);
    }

    @Override
    protected VCodeType getVCodeType() {
        return VCodeType.CHANGEMOBILE;
    }
}
