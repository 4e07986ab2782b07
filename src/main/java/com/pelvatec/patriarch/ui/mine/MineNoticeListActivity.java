/*
 * Screen that hosts MineNoticeListFragment in its R.id.fragment container under a fixed title, set
 * up by the BaseActivity lifecycle hooks.
 */
package com.pelvatec.patriarch.ui.mine;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.base.BaseActivity;

public class MineNoticeListActivity extends BaseActivity {
    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MineNoticeListFragment fragment = new MineNoticeListFragment();
        // Each initViews call commits a new fragment that replaces whatever is in the container,
        // tagged "notice".
        ft.replace(R.id.fragment, fragment,"notice").commit();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_notice_list;
    }

    @Override
    protected CharSequence getTitleText() {
        // The title is a literal string, not a string resource.
        return "公告中心";
    }
}
