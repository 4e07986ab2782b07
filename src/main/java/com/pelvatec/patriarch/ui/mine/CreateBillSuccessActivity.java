/*
 * Confirmation screen shown after a bill is created. Leaving it by the top-bar back button, the
 * system back key or btn1 finishes ActDetailsActivity and CreateOrderActivity through
 * ActivityStack, so back navigation does not return to those screens, and then closes this screen.
 * btn2 also closes SchoolActListActivity and opens BillDetailsActivity for the bill id read in
 * initData.
 */
package com.pelvatec.patriarch.ui.mine;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.smart.android.util.ActivityStack;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.ui.mine.order.BillDetailsActivity;

public class CreateBillSuccessActivity extends BaseActivity {

    private long billId;

    @Override
    protected void initViews() {
        super.initViews();
        previousClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStack.getInstance().finishActivity(ActDetailsActivity.class);
                ActivityStack.getInstance().finishActivity(CreateOrderActivity.class);
                finish();
            }
        };
        initTopBar();
    }


    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishActivity(ActDetailsActivity.class);
        ActivityStack.getInstance().finishActivity(CreateOrderActivity.class);
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to 0 when the extra is missing; btn2 hands it to BillDetailsActivity under
        // "LONGData".
        billId = getIntent().getLongExtra("id", 0L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_bill_success;
    }

    @Override
    protected CharSequence getTitleText() {
        return "报名成功";
    }


    @OnClick({R.id.btn1, R.id.btn2})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                ActivityStack.getInstance().finishActivity(ActDetailsActivity.class);
                ActivityStack.getInstance().finishActivity(CreateOrderActivity.class);
                finish();
                break;
            // Unlike btn1, this branch does not finish this screen, so it stays below
            // BillDetailsActivity.
            case R.id.btn2:
                ActivityStack.getInstance().finishActivity(ActDetailsActivity.class);
                ActivityStack.getInstance().finishActivity(CreateOrderActivity.class);
                ActivityStack.getInstance().finishActivity(SchoolActListActivity.class);
                Intent intent = new Intent(getFragmentActivity(), BillDetailsActivity.class);
                intent.putExtra("LONGData", billId);
                startActivity(intent);
                break;
        }
    }
}
