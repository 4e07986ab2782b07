/*
 * Confirmation screen shown after a mobile change or a password change, chosen by the
 * "booleanData" extra. When true it shows the new number from "strData" in masked form; its button
 * logs out, opens the splash screen and finishes every other activity. When false it shows
 * password-change text, and its button finishes every activity except the main one. The back key
 * does nothing, so the button is the only way off this screen.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.util.ActivityStack;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.SplashActivity;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.utils.StringUtils;

/**
 * Description: 更换手机成功页面
 */

public class ChangeMobileSuccessActivity extends BaseActivity {

    @BindView(R.id.btnlogin)
    Button btnlogin;
    @BindView(R.id.tvcontent)
    TextView tvcontent;
    @BindView(R.id.tvtype)
    TextView tvtype;
    private String mobile;
    private boolean changedMobile;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.change_success);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Cleared before the top bar is built, so the bar gets no previous-page action.
        previousClickListener=null;
        initTopBar();
		// Defaults to false, so opening this screen without the extra shows the password-change
		// variant.
		changedMobile=getIntent().getBooleanExtra("booleanData",false);
        if (changedMobile) {
            mobile = getIntent().getStringExtra("strData");
            btnlogin.setText(getString(R.string.go_login));
            tvtype.setVisibility(View.VISIBLE);
            // The new number is masked before display.
            tvcontent.setText(getResources().getString(R.string.new_mobile_login, StringUtils.maskPhone(mobile)));
        }else{
            btnlogin.setText(getString(R.string.queren));
            tvtype.setVisibility(View.GONE);
            tvcontent.setText(getString(R.string.pwd_change_succ));
            setTitle(getString(R.string.xiugai_succ));
        }
	}

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_success;
    }

    @OnClick(R.id.btnlogin)
    public void click() {
        if(changedMobile) {
            // Logs out before opening the splash screen, so the user must sign in again with the
            // new number.
            SessionManager.getInstance().logout();
            startActivity(new Intent(getFragmentActivity(), SplashActivity.class));
            // Finishes everything except SplashActivity, including this screen.
            ActivityStack.getInstance().finishOtherActivitiesByClass(SplashActivity.class);
        }else {
            ActivityStack.getInstance().finishOtherActivitiesByClass(MainActivity.class);
        }
    }

    /**
     * Left empty so the back key can't return to earlier steps of the flow.
     */
    @Override
    public void onBackPressed() {
    }
}
