/*
 * Lists school activities in pages through BaseListActivity and opens ActDetailsActivity for a
 * tapped row. requestPage sends the base class's currentRequest through PatriarchApi.listEvents.
 * Accepted results are appended to actList, which the adapter shares. The empty placeholder, with
 * its custom text, is refreshed after each response.
 */
package com.pelvatec.patriarch.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.ActEventModel;
import com.pelvatec.patriarch.ui.base.BaseListActivity;
import com.pelvatec.patriarch.ui.mine.adapter.ActEventAdapter;

import java.util.ArrayList;
import java.util.List;

public class SchoolActListActivity extends BaseListActivity {

    private ActEventAdapter adapter;
    /**
     * Created in initData and filled in place. The adapter holds this same list.
     */
    private ArrayList<ActEventModel> actList;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.tvnodata)
    TextView tvnodata;

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
        initListView();
        tvnodata.setText("暂无活动");
    }

    @Override
    protected void initData() {
        super.initData();
        actList = new ArrayList<>();
        adapter = new ActEventAdapter(getFragmentActivity(), actList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the AdapterView, and its event id is passed under the
                // key "id".
                ActEventModel actEventModel = (ActEventModel) parent.getItemAtPosition(position);
                Intent intent=new Intent(getFragmentActivity(),ActDetailsActivity.class);
                intent.putExtra("id",actEventModel.getEventId());
                startActivity(intent);
            }
        });
        listView.scrollToTop();
    }
    @Override
    protected void requestPage(final boolean refresh) {
        super.requestPage(refresh);
        if (currentRequest == null) {
            return;
        }

        PatriarchApi.listEvents(getFragmentActivity(),currentRequest, new ResultCallback<List<ActEventModel>>() {
            @Override
            public void onResult(ApiResponse response,List<ActEventModel> data) {
                // handleListResult receives actList itself, and new rows are appended only when it
                // returns true.
                if (handleListResult(refresh, actList, response)) {
                    actList.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                // Unlike the notice fragment, the placeholder is updated after every response,
                // including rejected ones.
                llempty.setVisibility(actList == null || actList.isEmpty() ? View.VISIBLE : View.GONE);

            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_act_list;
    }

    @Override
    protected CharSequence getTitleText() {
        return "校园活动";
    }
}
