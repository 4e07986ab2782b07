/*
 * Paging support for fragments, matching the activity list base but able to drive an RListView, an
 * RrecyclerView or both. Each init method attaches a listener whose refresh and load-more gestures
 * call requestPage(true) or requestPage(false). requestPage stores the next PageInfo from
 * createPageRequest in currentRequest. Every indicator update checks each view for null, so a
 * fragment can use either widget alone. handleListResult stops the indicators for the finished
 * request and clears the caller's list on a successful refresh.
 */
package com.pelvatec.patriarch.ui.base;

import android.view.View;

import com.xz.android.net.ApiResponse;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.base.PageInfo;
import com.pelvatec.patriarch.widget.refreshloadlistview.RListView;
import com.pelvatec.patriarch.widget.refreshloadlistview.rrecyclerview.RrecyclerView;

import java.util.List;

public abstract class BaseListFragment extends BaseFragment {
    /**
     * 列表
     */
    public RListView listView;
    /**
     * Set only by initRecyclerView; it stays null when the fragment uses the plain list.
     */
    public RrecyclerView recyclerView;

    /**
     * Cursor for load-more: the last computed request. It is null after paging stops and replaced
     * by a fresh PageInfo on each refresh.
     */
    public PageInfo currentRequest = new PageInfo();

    /**
     * 初始化下拉刷新上拉加载更多RListView
     */
    public void initListView(View view) {
        // The root view must contain a view with id listview.
        listView = view.findViewById(R.id.listview);
        listView.setIXListViewListener(new RListView.RefreshLoadListener() {
                    @Override
                    public void onRefresh() {
                        requestPage(true);
                    }

                    @Override
                    public void onLoadMore() {
                        requestPage(false);
                    }
                }
        );
    }

    /**
     * 初始化下拉刷新上拉加载更多RrecyclerView
     */
    public void initRecyclerView(View view) {
        // The root view must contain a view with id rrecyclerview.
        recyclerView = view.findViewById(R.id.rrecyclerview);
        recyclerView.setIXListViewListener(new RrecyclerView.RecyclerRefreshLoadListener() {
                    @Override
                    public void onRefresh() {
                        requestPage(true);
                    }

                    @Override
                    public void onLoadMore() {
                        requestPage(false);
                    }
                }
        );
    }

    /**
     * 请求列表数据
     *
     * @param refresh 是否是刷新
     */
    protected void requestPage(final boolean refresh) {
        // Only computes and stores the request; nothing is sent here. A null result also becomes
        // the cursor, so later load-mores return null until a refresh.
        currentRequest = createPageRequest(refresh);
    }

    /**
     * A load-more ends with setLoading(false) and a refresh with finishLoad, on whichever views
     * exist. On success a refresh clears list so new items replace the old. On failure the list is
     * left as it is and false is returned.
     */
    public boolean handleListResult(final boolean isRefresh, List<?> list, ApiResponse resp) {
        if (!isRefresh) {
            if (listView != null) {
                listView.setLoading(false);
            }
            if (recyclerView != null) {
                recyclerView.setLoading(false);
            }
        } else {
            if (listView != null) {
                listView.finishLoad();
            }
            if (recyclerView != null) {
                recyclerView.finishLoad();
            }
        }

        if (resp.isSuccess()) {
            if (isRefresh) {
                list.clear();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * When online, a refresh always starts from a new PageInfo, whatever the cursor holds. A
     * load-more builds from the cursor and advances the page only if hasMoreData is true, for
     * example from page 1 to 2. Otherwise it stops the indicators and returns null.
     */
    public PageInfo createPageRequest(final boolean isRefresh) {
        if (!checkNetwork()) {
            if (listView != null) {
                listView.setLoading(false);
                listView.finishLoad();
            }
            if (recyclerView != null) {
                recyclerView.setLoading(false);
                recyclerView.finishLoad();
            }

            // Offline: the network_off toast is shown, both indicators are stopped, and null is
            // returned.
            return null;
        }

        if (isRefresh) {
            return new PageInfo();
        }

        if (currentRequest == null) {
            if (listView != null) {
                listView.setLoading(false);
                listView.finishLoad();
            }
            if (recyclerView != null) {
                recyclerView.setLoading(false);
                recyclerView.finishLoad();
            }

            return null;
        }

        PageInfo request = new PageInfo(currentRequest);

        if (request.hasMoreData()) {
            request.setPage(request.getPage() + 1);
            return request;
        }

        if (listView != null) {
            listView.setLoading(false);
            listView.setBanLoad(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
            recyclerView.setBanLoad(false);
        }

        return null;
    }
}
