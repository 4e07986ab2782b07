/*
 * Shows a single order: its event summary, payment status, member list, totals, order number and
 * creation time, and lets a pending order be cancelled or paid. The order id arrives as the
 * "LONGData" long extra and is loaded in initData and again in every onResume. A successful load
 * goes to showBill, which stores the bill for the click handlers and rewrites every view. Paying
 * goes through BasePayActivity's checkPayAvailable and submitPayOrder and comes back in
 * onPayResult, which opens PayWebActivity. Leaving by the top-bar back button or the system back
 * key reports RESULT_OK.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.PayType;
import com.pelvatec.patriarch.customertype.RelationLabels;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.ActEventModel;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.net.model.FamilyModel;
import com.pelvatec.patriarch.ui.base.BasePayActivity;
import com.pelvatec.patriarch.ui.mine.ActDetailsActivity;
import com.pelvatec.patriarch.utils.DateUtils;
import com.pelvatec.patriarch.utils.StringUtils;
import com.pelvatec.patriarch.widget.ConfirmDialog;

import java.util.ArrayList;

public class BillDetailsActivity extends BasePayActivity {

    @BindView(R.id.ivlogo)
    ImageView ivlogo;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.tvaddr)
    TextView tvaddr;
    @BindView(R.id.tvdate)
    TextView tvdate;
    @BindView(R.id.tvprice)
    TextView tvprice;
    @BindView(R.id.tvunit)
    TextView tvunit;

    @BindView(R.id.rvMember)
    LQRRecyclerView rvMember;

    @BindView(R.id.tvunit2)
    TextView tvunit2;
    @BindView(R.id.tvstatus)
    TextView tvstatus;

    @BindView(R.id.tvchildnum)
    TextView tvchildnum;
    @BindView(R.id.tvparentnum)
    TextView tvparentnum;
    @BindView(R.id.tvallprice)
    TextView tvallprice;

    @BindView(R.id.tvpayprice)
    TextView tvpayprice;
    @BindView(R.id.llbtn)
    LinearLayout llbtn;
    @BindView(R.id.btncancel)
    Button btncancel;
    @BindView(R.id.btnpay)
    Button btnpay;

    @BindView(R.id.tvnumber)
    TextView tvnumber;
    @BindView(R.id.tvbilldate)
    TextView tvbilldate;

    @BindView(R.id.tvbillpaytype)
    TextView tvbillpaytype;
    @BindView(R.id.tvkeypaytype)
    TextView tvkeypaytype;

    @BindView(R.id.llroot)
    RelativeLayout llroot;
    @BindView(R.id.schoolact_topview)
    View schoolact_topview;

    /**
     * Created once in initMemberList over the members list; showBill refills that list in place
     * rather than replacing the adapter.
     */
    private LQRAdapterForRecyclerView<FamilyModel> memberAdapter;
    /**
     * Filled by showBill with parents first and then children.
     */
    private ArrayList<FamilyModel> members = new ArrayList<>();

    /**
     * Falls back to 0 when the intent has no "LONGData" extra, and that 0 is still sent to the
     * order request.
     */
    private long billId;
    /**
     * Null until the first successful load; the click handlers return early while it is null.
     */
    private BillModel bill;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_details;
    }

    @Override
    protected CharSequence getTitleText() {
        return "订单详情";
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Both ways of leaving report RESULT_OK, whether or not the order was changed here.
        previousClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        };
        initTopBar();
        schoolact_topview.setVisibility(View.GONE);
        initMemberList();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        super.initData();

        // The id is also kept in billId so onResume can reload the same order.
        billId = getIntent().getLongExtra("LONGData",0L);
        loadBill(billId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the status and buttons current after returning from
        // another screen, such as the payment page opened by onPayResult.
        loadBill(billId);
    }

    //初始化成员列表
    private void initMemberList() {
        // The null check keeps repeat calls from building a second adapter.
        if(memberAdapter == null){
            memberAdapter = new LQRAdapterForRecyclerView<FamilyModel>(getFragmentActivity(), members, R.layout.listitem_order_family) {
                @Override
                public void convert(LQRViewHolderForRecyclerView holder, final FamilyModel model, int position) {
                    String name = model.getName();
                    // Adults get their relation label in parentheses after the name, for example a
                    // name followed by "(label)"; children show the bare name.
                    name = !model.isChild() ? (name + "("+RelationLabels.getRelationName(model.getRelation())+")") : name;
                    holder.setText(R.id.tvname, name);
                    holder.setText(R.id.tvtype,model.isChild() ? "儿童" : "成人");
                }
            };

            rvMember.setHasFixedSize(true);
            // With nested scrolling off, the member list does not scroll on its own inside the
            // page.
            rvMember.setNestedScrollingEnabled(false);
            rvMember.setAdapter(memberAdapter);
        }
    }

    //显示数据
    private void showBill(BillModel bill){
        // Stored first so the cancel, pay and detail handlers act on the latest loaded bill.
        this.bill = bill;
        setPayType(PayType.getType(bill.getPayMethod()));

        ActEventModel model = bill.getEvent();
        //显示基本信息
        {
            ImageLoader.loadImage(this, model.getImage(), ivlogo);
            tvtitle.setText(model.getName()); //标题

            String dayMsg;
            // Same rule as the list rows: a same-day event shows only the end's time, and
            // otherwise the end's month and day too, but the separator here is "~".
            if(DateUtils.formatDate(model.getEndTime()).equals(DateUtils.formatDate(model.getStartTime()))){
                dayMsg = DateUtils.formatMonthDayTime(model.getStartTime())+"~"+ DateUtils.formatTime(model.getEndTime());
            }else {
                dayMsg = DateUtils.formatMonthDayTime(model.getStartTime())+"~"+DateUtils.formatMonthDayTime(model.getEndTime());
            }
            tvdate.setText(dayMsg);

            //地址
            tvaddr.setText(model.getAddress());

            // The payment-method row appears only for paid events; free events hide it together
            // with the price units.
            if (model.isPayActType()){
                tvprice.setText(StringUtils.formatPrice(model.getPrice()+""));
                tvunit2.setText(model.isChildPay() ? "/儿童" : "/成人");
                tvunit.setVisibility(View.VISIBLE);
                tvunit2.setVisibility(View.VISIBLE);

                tvbillpaytype.setText(PayType.getContent(bill.getPayMethod()));
                tvkeypaytype.setVisibility(View.VISIBLE);
                tvbillpaytype.setVisibility(View.VISIBLE);
            }else {
                tvprice.setText("免费");
                tvunit.setVisibility(View.GONE);
                tvunit2.setVisibility(View.GONE);

                tvkeypaytype.setVisibility(View.GONE);
                tvbillpaytype.setVisibility(View.GONE);
            }
        }

        //支付
        {
            // Only 101 (pending, red) and 102 (paid, green) get their own color; 103 to 105 stay
            // gray, and an unknown code leaves the text empty and gray.
            int status = bill.getPayStatus();
            String statusText = "";
            int color = R.color.color_gray_3;
            switch (status) {
                case 101:
                    statusText = "待支付";
                    color = R.color.color_red;
                    break;
                case 102:
                    statusText = "已支付";
                    color = R.color.color_green;
                    break;
                case 103:
                    statusText = "已取消";
                    break;
                case 104:
                    statusText = "退款中";
                    break;
                case 105:
                    statusText = "已退款";
                    break;
            }
            tvstatus.setText(statusText);
            tvstatus.setTextColor(getResources().getColor(color));
            // The cancel and pay buttons appear only for a pending order.
            if(status == 101) llbtn.setVisibility(View.VISIBLE);
            else llbtn.setVisibility(View.GONE);
        }

        //成员列表
        {
            // A null child or parent list counts as 0.
            tvchildnum.setText(bill.getChildren() == null ? "0" : (bill.getChildren().size()+"") );
            tvparentnum.setText(bill.getParents() == null ? "0" : (bill.getParents().size()+"") );

            // The same formatted total goes into both the payable and total fields.
            String totalPrice = StringUtils.formatPrice(bill.getTotal() + "");
            tvpayprice.setText(totalPrice);
            tvallprice.setText(totalPrice);


            // Cleared before refilling, so a reload replaces the rows instead of appending
            // duplicates; null or empty lists are skipped.
            members.clear();
            if(bill.getParents() != null && !bill.getParents().isEmpty() ) {
                members.addAll(bill.getParents()); //添加家长
            }
            if(bill.getChildren() != null && !bill.getChildren().isEmpty() ) {
                members.addAll(bill.getChildren()); //添加幼儿
            }
            memberAdapter.notifyDataSetChanged(); //列表显示
        }

        tvnumber.setText(bill.getNumber());
        tvbilldate.setText(DateUtils.formatDateTime(bill.getCreateTime()));
    }

    //加载订单内容
    private void loadBill(long orderId){
        // Only a successful response reaches showBill; on failure the views keep whatever they
        // last showed.
        PatriarchApi.getOrderInfo(getFragmentActivity(),true,orderId,new ResultCallback<BillModel>(){
            @Override
            public void onResult(ApiResponse response, BillModel result) {
                if (response.isSuccess()){
                    showBill(result);
                }
            }
        });
    }


    @OnClick({R.id.llroot,R.id.btncancel,R.id.btnpay})
    void onClick(View v){
        switch (v.getId()){
            // Opens the event's detail page with its event id; nothing happens until a bill with
            // an event has loaded.
            case R.id.llroot:{
                if(bill == null) return;
                ActEventModel model = bill.getEvent();
                if(model == null) return;

                Intent intent = new Intent(getFragmentActivity(), ActDetailsActivity.class);
                intent.putExtra("id",model.getEventId());
                startActivity(intent);
            }
            break;

            // Cancelling asks for confirmation first, and only a successful cancel request reports
            // RESULT_OK and closes the page; on failure the page stays open.
            case R.id.btncancel:{
                if(bill == null) return;
                ConfirmDialog dlg = new ConfirmDialog(this);
                dlg.setMessage("确定取消该订单");
                dlg.setConfirmButton("确定",new ConfirmDialog.ConfirmDialogListener(){
                    @Override
                    public void onConfirm() {
                        PatriarchApi.cancelOrder(getFragmentActivity(), bill.getOrderId(), new ResultCallback(){
                            @Override
                            public void onResult(ApiResponse response, Object result) {
                                if(response.isSuccess()){
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }
                        });
                    }
                });
                dlg.show();

            }
            break;

            case R.id.btnpay:{
                // Payment starts only when the base class's check allows it, and the result comes
                // back through onPayResult.
                if(checkPayAvailable()) submitPayOrder(bill);
            }
            break;
        }
    }


    @Override
    protected void onPayResult(BillModel bill) {
        super.onPayResult(bill);
        //打开支付页面
        Intent intent = new Intent(getFragmentActivity(), PayWebActivity.class);
        intent.putExtra("objData",bill);
        intent.putExtra("booleanData", true);
        startActivity(intent);
    }
}
