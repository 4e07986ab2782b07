/*
 * Recycler-view counterpart of the list fragment. It supplies the recycler layout, relies on the
 * base class to find and wire the refresh view, and starts an automatic refresh whenever lazy
 * loading reports the fragment as visible to the user.
 */
package com.smart.android.ui.tools;

import android.view.View;

import com.smart.android.ui.R;
import com.smart.android.widget.EmptyListTipLayout;

public class BaseRecyclerListFragment extends BasePullRefreshFragment implements EmptyListTipLayout.OnRetryClickListener{

    @Override
    protected int getLayoutId() {
        return R.layout.uf_fragment_pull_recyclerview;
    }

    @Override
    protected void initPullRefreshView(View v) {
        super.initPullRefreshView(v);
    }



    /**
     * 懒加载过程调用该方法
     *
     * @param isVisibleToUser true  对用户可见 ，false 对用户不可见
     */
    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        super.lazyLoad(isVisibleToUser);
        if (isVisibleToUser) {
            autoRefresh();
        }
    }



}
