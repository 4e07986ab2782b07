/*
 * Shows one event, fetched by the id in the intent's "id" extra. initData calls loadEvent, whose
 * success callback passes the model to bindEvent to fill the views. The model is kept in event.
 * btndo's listener, set in initViews, passes it to CreateOrderActivity as "objData".
 */
package com.pelvatec.patriarch.ui.mine;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.ActEventModel;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.utils.DateUtils;
import com.pelvatec.patriarch.utils.StringUtils;

public class ActDetailsActivity extends BaseActivity {
    /**
     * 0 when the intent has no "id" extra; that value is still sent in the request.
     */
    private long actId;
    /**
     * Null until a load succeeds. The button's listener checks it, so taps before then do nothing.
     */
    private ActEventModel event;

    @BindView(R.id.ivlogo)
    ImageView ivlogo;

    @BindView(R.id.tvtitle)
    TextView tvtitle;

    @BindView(R.id.tvdate)
    TextView tvdate;

    @BindView(R.id.tvaddr)
    TextView tvaddr;

    @BindView(R.id.tvnum)
    TextView tvnum;

    @BindView(R.id.tvprice)
    TextView tvprice;

    @BindView(R.id.tvunit_one)
    TextView tvunit1;

    @BindView(R.id.tvunit2)
    TextView tvunit2;

    @BindView(R.id.tvcontent)
    TextView tvcontent;

    @BindView(R.id.btndo)
    Button btndo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_details;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
        btndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps made before loadEvent has delivered a model.
                if (event == null) return;
                Intent intent = new Intent(getFragmentActivity(), CreateOrderActivity.class);
                intent.putExtra("objData", event);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Read before loadEvent, which sends this id.
        actId = getIntent().getLongExtra("id", 0);
        loadEvent();
    }

    private void bindEvent(ActEventModel model) {
        this.event = model;
        ImageLoader.loadImage(getFragmentActivity(), model.getImage(), ivlogo);
        tvtitle.setText(model.getName());
        String date = "";
        // When start and end format to the same date, the end shows only its time after "至".
        // Otherwise both ends show month, day and time.
        if (DateUtils.formatDate(model.getEndTime()).equals(DateUtils.formatDate(model.getStartTime()))) {
            date = DateUtils.formatMonthDayTime(model.getStartTime()) + "至" + DateUtils.formatTime(model.getEndTime());
        } else {
            date = DateUtils.formatMonthDayTime(model.getStartTime()) + "至" + DateUtils.formatMonthDayTime(model.getEndTime());
        }
        tvdate.setText(date);
        tvaddr.setText(model.getAddress());
        // A limit above 0 is shown next to the count. For example, signAmount 12 and amount 30
        // give "已报名12人(限30人)". A limit of 0 or less is shown as no limit.
        if (model.getAmount() > 0) {
            tvnum.setText(String.format("已报名%1s人(限%2s人)", model.getSignAmount(), model.getAmount()));
        } else {
            tvnum.setText(String.format("已报名%1s人(无限制)", model.getSignAmount()));
        }
        // Paid events show the formatted price, a per-child or per-adult unit and both unit views.
        // Free events show "免费" and hide the units.
        if (model.isPayActType()) {
            tvprice.setText(StringUtils.formatPrice("" + model.getPrice()));
            tvunit2.setText(model.isChildPay() ? "/儿童" : "/成人");
            tvunit1.setVisibility(View.VISIBLE);
            tvunit2.setVisibility(View.VISIBLE);
        } else {
            tvprice.setText("免费");
            tvunit1.setVisibility(View.GONE);
            tvunit2.setVisibility(View.GONE);
        }
        tvcontent.setText(Html.fromHtml(model.getDescription()));
        // Only type 100 enables signing up. Any other value disables the button, but the server's
        // label is still shown.
        if (model.getSignButtonType() == 100) {
            btndo.setEnabled(true);
        } else {
            btndo.setEnabled(false);
        }
        btndo.setText(model.getSignButtonName());
    }

    private void loadEvent() {
        PatriarchApi.getEventInfo(
                getFragmentActivity(),
                actId,
                new ResultCallback<ActEventModel>() {
                    @Override
                    public void onResult(ApiResponse response, ActEventModel actEventModel) {
                        // A failed load binds nothing, so event stays null and the button stays
                        // inert.
                        if (response.isSuccess()) {
                            bindEvent(actEventModel);
                        }
                    }
                });
    }

    @Override
    protected CharSequence getTitleText() {
        return "活动详情";
    }
}
