/*
 * Account screen that shows the signed-in user's masked phone number and opens the change-phone or
 * change-password flow. onResume reads the user from SessionManager again each time the screen
 * becomes visible, so a user stored while another screen was open is shown on return.
 */
package com.pelvatec.patriarch.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.ui.login.ChangeMobileFirstActivity;
import com.pelvatec.patriarch.ui.login.ChangePwdFirstActivity;
import com.pelvatec.patriarch.utils.StringUtils;

public class AccountManagerActivity extends BaseActivity {

    @BindView(R.id.tvphone)
    TextView tvphone;

    /**
     * Last number read in onResume. It keeps its earlier value when no user is set and stays null
     * if none was ever read. It is passed to the change-phone screen.
     */
    String phone;

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserBean userBean = SessionManager.getInstance().getUser();
        if (userBean != null) {
            phone = userBean.getPhone();
        }
        // A null or empty number leaves tvphone showing whatever it had before.
        if (!TextUtils.isEmpty(phone)) {
            tvphone.setText(StringUtils.maskPhone(phone));
        }
    }

    @OnClick({R.id.tvpwd, R.id.llphone})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.llphone:
                Intent intent = new Intent(getFragmentActivity(), ChangeMobileFirstActivity.class);
                // The current number goes to the next screen under the "strData" key. It may be
                // null if no user was found.
                intent.putExtra("strData", phone);
                startActivity(intent);
                break;
            case R.id.tvpwd:
                startActivity(new Intent(getFragmentActivity(), ChangePwdFirstActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.mine_account);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }
}
