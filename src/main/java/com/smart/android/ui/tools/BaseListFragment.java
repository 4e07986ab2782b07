/*
 * Provides a pull-to-refresh list screen. It supplies the list layout, and once the base class has
 * found the refresh view, it takes the inner ListView from it and wraps that list in an
 * empty-state tip with a no-data title and image, with this fragment as the retry listener.
 * Whenever lazy loading reports the fragment as visible, it starts an automatic refresh.
 */
package com.smart.android.ui.tools;

import android.view.View;
import android.widget.ListView;

import com.smart.android.ui.R;
import com.smart.android.widget.EmptyListTipLayout;
import com.smart.android.widget.refresh.PullRefreshListView;

/**
 * 下拉刷新
 */
public class BaseListFragment extends BasePullRefreshFragment implements EmptyListTipLayout.OnRetryClickListener {

    private EmptyListTipLayout emptyTipLayout;
    private ListView           listView;

    @Override
    protected int getLayoutId() {
        return R.layout.uf_fragment_pull_listview;
    }

    @Override
    protected void initPullRefreshView(View view) {
        // Super must run first because it assigns pullRefreshView, which getListView2 reads.
        super.initPullRefreshView(view);
        listView = getListView2();
        if (listView != null) {
            emptyTipLayout = new EmptyListTipLayout(getActivity(), listView);
            emptyTipLayout.setTitleEmptyText("暂无数据");
            emptyTipLayout.setImageTipEmptyResId(R.drawable.image_empty_no_data);
            emptyTipLayout.setOnRetryClickListener(this);
        }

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


    /**
     * Returns null when pullRefreshView is missing or is another PullRefreshView kind, since
     * instanceof is false for null; initPullRefreshView checks for this.
     */
    public final ListView getListView2() {
        if (pullRefreshView instanceof PullRefreshListView) {
            return ((PullRefreshListView) pullRefreshView).getListView();
        }
        return null;
    }

}
