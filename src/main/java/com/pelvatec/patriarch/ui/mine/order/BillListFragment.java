/*
 * Shows one page of orders, filtered by a status code and a participation type that arrive as
 * fragment arguments. newInstance stores both in the Bundle, initData reads them back, and
 * requestPage sends them along with the base class's currentRequest to PatriarchApi.listOrders.
 * Results are appended to the list shared with BillListAdapter, and the empty view appears
 * whenever that list is empty. Tapping a row opens the order's details for a result, and a
 * RESULT_OK return scrolls the list back to the top.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.ui.base.LazyBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class BillListFragment extends LazyBaseFragment {

    private BillListAdapter adapter;
    private ArrayList<BillModel> bills;
    private int filterId;//0 全部  101 未付款  102 已付款
    private int filterType;//-102 未参加的  102参加过

    @BindView(R.id.llempty)
    LinearLayout llempty;
     @BindView(R.id.tvnodata)
     TextView tvnodata;

    /**
     * Fragment arguments are restored when the fragment is recreated, so initData reads the
     * filters back from here before any request.
     */
    public static BillListFragment newInstance(int filterId, int filterType) {
        BillListFragment fragment=new BillListFragment();
         Bundle arguments=new Bundle();
        arguments.putInt("id",filterId);
        arguments.putInt("type",filterType);
         fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initViews(View layoutView) {
        super.initViews(layoutView);
        initListView(layoutView);
         // Hidden until the first response shows whether there is anything to list.
         llempty.setVisibility(View.GONE);
        // The adapter holds this same list, so each later addAll shows up after
        // notifyDataSetChanged.
        bills = new ArrayList<>();
        adapter = new BillListAdapter(getActivity(), bills);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BillModel model= (BillModel) parent.getItemAtPosition(position);
                Intent intent=new Intent(getActivity(),BillDetailsActivity.class);
                intent.putExtra("LONGData",model.getOrderId());
                // The order id goes under "LONGData", the same key PayWebActivity uses to open the
                // details screen; onActivityResult checks this request code.
                startActivityForResult(intent,4109);

            }
        });

    }


    @Override
    protected void initData() {
        super.initData();
        filterId=getArguments().getInt("id");
        filterType=getArguments().getInt("type");
    }

    @Override
    protected void requestPage(final boolean refresh) {
        super.requestPage(refresh);
        // A null currentRequest from the base class means no page should be fetched, so nothing is
        // sent.
        if (currentRequest == null) return;

        PatriarchApi.listOrders(getActivity(), currentRequest, filterId, filterType, new ResultCallback<List<BillModel>>() {
            @Override
            public void onResult(ApiResponse apiResponse, List<BillModel> result) {
                // Results are appended and the adapter notified only when handleListResult returns
                // true for this refresh flag and response.
                if (handleListResult(refresh, bills, apiResponse)) {
                    bills.addAll(result);
                    adapter.notifyDataSetChanged();
                }
                  // Checked after every response, success or not, so a failed first load also
                  // shows the empty view.
                  llempty.setVisibility(bills==null||bills.isEmpty()?View.VISIBLE:View.GONE);

            }
        });

    }

    @Override
    public void onLazyReload() {
        super.onLazyReload();
         listView.scrollToTop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both this request code from the row click and RESULT_OK are required; any other return
        // leaves the list where it was.
        if(resultCode==Activity.RESULT_OK && requestCode==4109){
             listView.scrollToTop();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_billlist;
    }
}
