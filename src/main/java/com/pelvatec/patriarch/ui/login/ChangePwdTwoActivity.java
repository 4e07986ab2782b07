/*
 * Second step of changing a password: the new password is typed twice. click() checks the network
 * and that both entries match, then calls PatriarchApi.resetPassword with the first entry, and on
 * success opens ChangeMobileSuccessActivity.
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

public class ChangePwdTwoActivity extends BaseActivity {
    @BindView(R.id.edtone)
    ClearEditText edtone;
    @BindView(R.id.edttwo)
    ClearEditText edttwo;
    @BindView(R.id.btndo)
    Button btndo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd_two;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
        setTitle("修改密码");
        ValidatorFactory.bindMinLengthBoth(getFragmentActivity(), edtone, edttwo, btndo);
    }

    @OnClick(R.id.btndo)
    public void click() {
        if (!checkNetwork()) {
            return;
        }
        // The entries are compared exactly, without trimming, so "abc123" and "abc123 " count as
        // different and show the two_pwd_error toast.
        if (!edtone.getText().toString().equals(edttwo.getText().toString())) {
            showToast(getString(R.string.two_pwd_error));
            return;
        }
        // Only the first field is sent; the match check above makes it equal to the second.
        PatriarchApi.resetPassword(getFragmentActivity(), edtone.getText().toString(), new ResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object obj) {
                // On failure nothing is started and the user stays on this screen.
                if (response.isSuccess()) {
                    Intent intent = new Intent(getFragmentActivity(), ChangeMobileSuccessActivity.class);
                    // The extra goes to ChangeMobileSuccessActivity under the key booleanData, and
                    // this screen always puts false.
                    intent.putExtra("booleanData", false);
                    startActivity(intent);
                }
            }
        });

    }

}
