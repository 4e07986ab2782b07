/*
 * Shows the notice list in pages and opens a notice's web page when a row is tapped.
 * BaseListFragment prepares currentRequest in requestPage, and this class sends it through
 * PatriarchApi.listNotices. The response goes through handleListResult before the rows are
 * appended. The adapter and the click handler both read the single notices list, which is filled
 * in place.
 */
package com.pelvatec.patriarch.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.smart.android.ui.web.WebActivity;
import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.NoticeModel;
import com.pelvatec.patriarch.ui.base.BaseListFragment;
import com.pelvatec.patriarch.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MineNoticeListFragment extends BaseListFragment {

    /**
     * Created in the constructor so it exists before the adapter wraps it. It is only mutated and
     * never reassigned, because the adapter keeps this same reference.
     */
    private List<NoticeModel> notices;
    private LQRAdapterForRecyclerView<NoticeModel> adapter;
    @BindView(R.id.llempty)
    LinearLayout llempty;

    public MineNoticeListFragment() {
        notices = new ArrayList<>();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        initRecyclerView(view);
        initAdapter();
        recyclerView.scrollToTop();
    }

    @Override
    protected void requestPage(final boolean refresh) {
        super.requestPage(refresh);

        // A null currentRequest from the base class means there is no page to fetch, so no network
        // call is made.
        if (currentRequest == null) {
            return;
        }

        PatriarchApi.listNotices(getActivity(), currentRequest, new ResultCallback<List<NoticeModel>>() {
            @Override
            public void onResult(ApiResponse response, List<NoticeModel> data) {
                // handleListResult receives the notices list itself, and new rows are appended
                // only when it returns true.
                if (handleListResult(refresh, notices, response)) {
                    notices.addAll(data);
                    adapter.notifyDataSetChangedWrapper();
                    // The empty placeholder is updated only for accepted results and shows when
                    // the list holds no items afterward.
                    llempty.setVisibility(notices == null || notices.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void initAdapter() {
        // The guard keeps a repeated initViews from building a second adapter and re-attaching it.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<NoticeModel>(getActivity(), notices, R.layout.listitem_notice) {
                @Override
                public void convert(LQRViewHolderForRecyclerView holder, NoticeModel body, int position) {
                    holder.setText(R.id.tvcontent,body.getTitle());
                    holder.setText(R.id.tvdate, DateUtils.formatDate(body.getCreateTime()));
                }
            };
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder holder, ViewGroup parent, View itemView, int position) {
                    // position indexes notices directly, because the adapter renders that same
                    // list.
                    NoticeModel item = notices.get(position);

                    // The third argument is built from the session, e.g. session id "abc" and org
                    // id 7 give "accesstoken=abc;root=7".
                    WebActivity.start(getActivity(),item.getH5url(), String.format(Locale.getDefault(), "accesstoken=%s;root=%d", SessionManager.getInstance().getSessionId(),
                            SessionManager.getInstance().getOrgId()));
                }
            });
            // The layout manager goes on the inner view from getTrueView, while the adapter is set
            // through the wrapper.
            recyclerView.getTrueView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_noticelist;
    }
}
