/*
 * Web page screen on the activity_web layout that sets up its web view once the base views are
 * ready.
 */
package com.pelvatec.patriarch.ui.mine;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.base.BaseWebActivity;

public class MWebActivity extends BaseWebActivity
{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initWebView();
    }
}
