/*
 * Adds pull-to-refresh and load-more paging to the activity base, built around an RListView and a
 * PageInfo cursor. Both list gestures call requestPage, which only stores the result of
 * createPageRequest in currentRequest and sends nothing itself. When a response arrives,
 * handleListResult stops the matching list indicator and, on a successful refresh, clears the
 * caller's list before new items are added.
 */
package com.pelvatec.patriarch.ui.base;

import com.xz.android.net.ApiResponse;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.base.PageInfo;
import com.pelvatec.patriarch.widget.refreshloadlistview.RListView;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity {
    /**
     * 列表
     */
    public RListView listView;
    /**
     * Page cursor: the last computed request and the base for the next load-more. It becomes null
     * when paging stops, and stays so until a refresh creates a new PageInfo.
     */
    public PageInfo currentRequest = new PageInfo();

    /**
     * 初始化下拉刷新上拉加载更多RListView
     */
    public void initListView() {
        // The layout must contain a view with id listview, since the listener is attached to it
        // right away.
        listView = findViewById(R.id.listview);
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
     * 请求列表数据
     *
     * @param refresh 是否是刷新
     */
    protected void requestPage(final boolean refresh) {
        currentRequest = createPageRequest(refresh);
    }

    /**
     * Returns whether resp succeeded. A load-more ends with setLoading(false) and a refresh with
     * finishLoad. Clearing happens only on success, so a failed refresh keeps the old items.
     */
    public boolean handleListResult(final boolean isRefresh, List<?> list, ApiResponse resp) {
        if (!isRefresh) {
            if (listView != null) {
                listView.setLoading(false);
            }
        } else {
            if (listView != null) {
                listView.finishLoad();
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
     * Null means no request: offline, no cursor, or no more data, and each case also stops the
     * list's indicators. A refresh gets a new PageInfo. A load-more gets a PageInfo built from the
     * cursor with its page one higher, for example page 2 becomes 3.
     */
    public PageInfo createPageRequest(final boolean isRefresh) {
        if (!checkNetwork()) {
            if (listView != null) {
                listView.setLoading(false);
                listView.finishLoad();
            }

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

        return null;
    }
}
