/*
 * Lets the user pick one of three area options and returns its index (0, 1 or 2) under the "id"
 * extra with RESULT_OK, then closes.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.base.BaseActivity;

/**
 * Description:切换区号界面
 */
public class ChangeAreaActivity extends BaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
    }


    @OnClick({R.id.tvchian, R.id.tvtw, R.id.tvusa})
    public void onClick(View view) {
        Intent intent = new Intent();
        // Stays 0 for any view id not matched below, so an unknown tap returns the first option.
        int id = 0;
        switch (view.getId()) {
            case R.id.tvchian:
                id = 0;
                break;
            case R.id.tvtw:
                id = 1;
                break;
            case R.id.tvusa:
                id = 2;
                break;
        }
        intent.putExtra("id", id);
        // The caller reads "id" in onActivityResult to set the area label and dialling prefix.
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    protected CharSequence getTitleText() {
        return getResources().getString(R.string.change_area);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_area;
    }
}
