/*
 * Base for pull-to-refresh fragments. During view setup it finds the view with id
 * pull_refresh_view, stores it in the shared protected field and registers itself as that view's
 * listener. Later, autoRefresh asks that view to start a refresh.
 */
package com.smart.android.ui.tools;

import android.view.View;

import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.R;
import com.smart.android.widget.refresh.PullRefreshView;

/**
 * 下拉刷新 - 基类
 */
public abstract class BasePullRefreshFragment extends BaseFragment implements PullRefreshView.IXListViewListener {
    protected PullRefreshView pullRefreshView;

    @Override
    protected void initView(View v) {
        super.initView(v);
        initPullRefreshView(v);
    }


    protected void initPullRefreshView(View v) {

        pullRefreshView = (PullRefreshView) v.findViewById(R.id.pull_refresh_view);

        if (pullRefreshView != null) {
            pullRefreshView.setIXListViewListener(this);
        }

    }

    @Override
    protected void initData(View v) {
        super.initData(v);
    }

    public void autoRefresh() {
        // Does nothing when the layout has no pull_refresh_view or view setup has not run yet.
        if (pullRefreshView == null)
            return;
        pullRefreshView.autoRefresh();

    }
}
