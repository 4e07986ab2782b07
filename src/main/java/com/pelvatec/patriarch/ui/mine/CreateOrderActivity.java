/*
 * Signup and checkout screen for one event. On opening it asks the server to create an order for
 * the event passed in the intent, and it also loads the household's family members; both requests
 * are asynchronous. The bill fills the event header and, for paid events, the payment chooser.
 * Members appear as check boxes split into children and adults, and ticked ones are kept in
 * selectedFamilies, which drives the submit button and the running total. Submitting checks the
 * member mix and pay type, updates the order, and hands the returned bill to the base payment
 * flow.
 */
package com.pelvatec.patriarch.ui.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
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
import com.pelvatec.patriarch.ui.mine.order.PayWebActivity;
import com.pelvatec.patriarch.utils.DateUtils;
import com.pelvatec.patriarch.utils.StringUtils;
import com.pelvatec.patriarch.widget.PayChooseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateOrderActivity extends BasePayActivity {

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
    @BindView(R.id.tvunit2)
    TextView tvunit2;
    @BindView(R.id.llchild)
    LinearLayout llchild;
    @BindView(R.id.tvno_child)
    TextView tvno_child;
    @BindView(R.id.llhead)
    LinearLayout llhead;
    @BindView(R.id.tvno_head)
    TextView tvno_head;
    @BindView(R.id.payview)
    PayChooseView payview;
    @BindView(R.id.tvallprice)
    TextView tvallprice;
    @BindView(R.id.btndo)
    Button btndo;
    @BindView(R.id.schoolact_topview)
    View schoolact_topview;
    /**
     * Event passed in under the "objData" extra; only its id is used, to create the order, while
     * the header is drawn from the bill's own event.
     */
    private ActEventModel event;

    /**
     * Server id of the order made by createOrder; submitOrder sends the member lists against it.
     */
    private long orderId;
    /**
     * Latest bill from createOrder; null until that reply arrives, which the price and member
     * checks test for.
     */
    private BillModel bill;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_order;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
        schoolact_topview.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // The launching intent must carry extras holding an ActEventModel under "objData",
        // otherwise this line throws before any request is sent.
        event = (ActEventModel) getIntent().getExtras().getSerializable("objData");
        // The two replies may come back in either order, so renderFamilies can run before bill is
        // set.
        loadBill();
        loadFamilies();
    }

    private void loadBill() {
        // Creates the order for this event on the server; a failed reply does nothing, leaving the
        // header empty.
        PatriarchApi.createOrder(getFragmentActivity(), event.getEventId(), new ResultCallback<BillModel>() {
            @Override
            public void onResult(ApiResponse httpResult, BillModel bill) {
                if (httpResult.isSuccess()) {
                    showBill(bill);
                }
            }
        });
    }

    private void loadFamilies() {
        PatriarchApi.listHouseholds(getFragmentActivity(), new ResultCallback<List<FamilyModel>>() {
            @Override
            public void onResult(ApiResponse httpResult, List<FamilyModel> results) {
                if (httpResult.isSuccess()) {
                    renderFamilies(results, llchild, llhead, tvno_child, tvno_head);
                }
            }
        });
    }

    /**
     * Stores the bill and its order id, then fills the header from the bill's event and sets up
     * the payment chooser.
     */
    private void showBill(BillModel bill) {
        this.bill = bill;
        orderId = bill.getOrderId();
        //show event info
        ActEventModel event = bill.getEvent();
        if (event != null) {
            ImageLoader.loadImage(this, event.getImage(), ivlogo);
            tvtitle.setText(event.getName());
            String timestr = "";
            // When start and end fall on the same date, the end is shown as a time only; otherwise
            // both ends show month, day and time.
            if (DateUtils.formatDate(event.getEndTime()).equals(DateUtils.formatDate(event.getStartTime()))) {
                timestr = DateUtils.formatMonthDayTime(event.getStartTime()) + "~" + DateUtils.formatTime(event.getEndTime());
            } else {
                timestr = DateUtils.formatMonthDayTime(event.getStartTime()) + "~" + DateUtils.formatMonthDayTime(event.getEndTime());
            }
            tvdate.setText(timestr);
            tvaddr.setText(event.getAddress());
            // Paid events show the unit price per child or per adult depending on isChildPay; free
            // events switch the pay type to FREE, which hides the chooser below.
            if (event.isPayActType()) {
                tvprice.setText(StringUtils.formatPrice(event.getPrice() + ""));
                tvunit2.setText(event.isChildPay() ? "/儿童" : "/成人");
                tvunit.setVisibility(View.VISIBLE);
                tvunit2.setVisibility(View.VISIBLE);
                btndo.setText("立即支付");
            } else {
                setPayType(PayType.FREE);
                tvprice.setText("免费");
                tvunit.setVisibility(View.GONE);
                tvunit2.setVisibility(View.GONE);
                btndo.setText("立即报名");
            }
        }
        //show pay methods
        if (getPayType() == PayType.FREE) {
            payview.setVisibility(View.GONE);
        } else {
            payview.setVisibility(View.VISIBLE);
            payview.setPayMethods(bill.getPayMethods()).setListener(new PayChooseView.PayMethodListener() {
                @Override
                public void onPayTypeSelected(PayType payType) {
                    // A null choice keeps the previous pay type.
                    if (payType != null)
                        setPayType(payType);
                }
            }).build();
        }
    }

    /**
     * Rebuilds both member sections from a fresh list, restores earlier ticks, and shows each
     * section's empty label when nothing lands in it.
     */
    private void renderFamilies(List<FamilyModel> families, LinearLayout containerChild, LinearLayout containerHead, TextView noDataChild, TextView noDataHead) {
        containerChild.removeAllViews();
        containerHead.removeAllViews();

        // The early return shows both empty labels and leaves selectedFamilies and the total as
        // they were.
        if (families == null || families.isEmpty()) {
            noDataChild.setVisibility(View.VISIBLE);
            noDataHead.setVisibility(View.VISIBLE);
            return;
        }
        // The selection is rebuilt from the reloaded members that were ticked before.
        HashMap<Long, FamilyModel> chosen = new HashMap<>(selectedFamilies);
        selectedFamilies.clear();

        // Example: ids 5 and 9 were ticked and the reload returns 5 and 7; the new object for 5 is
        // marked chosen and stored under its key, 9 is dropped, and 7 stays unticked.
        for (Long key : chosen.keySet()) {
            FamilyModel model = chosen.get(key);
            if (model == null) {
                continue;
            }
            for (FamilyModel loaded : families) {
                if (model.getHouseholdId() == loaded.getHouseholdId()) {
                    loaded.setChoosed(true);
                    selectedFamilies.put(key, loaded);
                    break;
                }
            }
        }
        // Recomputed now so the submit button and the total match the restored selection.
        updateTotalPrice();

        View contentView = null;
        for (FamilyModel family : families) {
            contentView = LayoutInflater.from(this).inflate(R.layout.layout_family_item, null);
            TextView tvedit = contentView.findViewById(R.id.tvedit);
            CheckBox checkBox = contentView.findViewById(R.id.cb_del);
            if (family.isChild()) {
                checkBox.setText(family.getName());
            } else {
                // Adults show their relation label in brackets after the name.
                checkBox.setText(String.format("%1s(%2s)", family.getName(), RelationLabels.getRelationName(family.getRelation())));
            }
            // Reflects the choosed flag, which the restore loop above sets for members kept from
            // the earlier selection.
            checkBox.setChecked(family.isChoosed());
            // The model rides on the view's tag so the listener reads back the exact object that
            // was rendered.
            checkBox.setTag(family);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FamilyModel model = (FamilyModel) v.getTag();
                    onFamilyChecked(checkBox, model);
                }
            });
            tvedit.setTag(family);
            tvedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FamilyModel model = (FamilyModel) v.getTag();
                    Intent intent = new Intent(getFragmentActivity(), AddFamilyActivity.class);
                    intent.putExtra("id", model.getHouseholdId());
                    // Editing uses the same request code as adding, so either result triggers the
                    // reload in onActivityResult.
                    startActivityForResult(intent, 0x100D);
                }
            });
            // isChild decides the section here, and later whether the member is charged and sent
            // as a child.
            if (family.isChild()) {
                containerChild.addView(contentView);
            } else {
                containerHead.addView(contentView);
            }
        }

        // Each section is checked on its own, since one can be empty even when the list is not.
        noDataChild.setVisibility(containerChild.getChildCount() > 0 ? View.GONE : View.VISIBLE);
        noDataHead.setVisibility(containerHead.getChildCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Ticked members keyed by household id; read by the total, the submit button and submitOrder.
     */
    private HashMap<Long, FamilyModel> selectedFamilies = new HashMap<>();

    private void onFamilyChecked(CheckBox checkBox, FamilyModel model) {
        // The click listener runs after the box has toggled, so isChecked is already the new
        // state.
        if (!checkBox.isChecked()) {
            selectedFamilies.remove(model.getHouseholdId());
        } else {
            selectedFamilies.put(model.getHouseholdId(), model);
        }
        updateTotalPrice();
    }

    /**
     * Enables submit when at least one member is ticked and, for paid events, recomputes the
     * total.
     */
    private void updateTotalPrice() {

        btndo.setEnabled((selectedFamilies != null && !selectedFamilies.isEmpty()));
        // With no bill yet only the button state changes; for free events the total label is left
        // alone.
        if (bill != null && bill.getEvent() != null) {
            ActEventModel event = bill.getEvent();
            if (event.isPayActType()) {
                // The total is the bill price times the number of ticked members in the charged
                // group: for a child-priced event at 3000, two children and one adult give 6000,
                // because the adult adds nothing.
                int completePrice = bill.getPrice();
                int total = 0;
                for (Long key : selectedFamilies.keySet()) {
                    FamilyModel family = selectedFamilies.get(key);
                    if (event.isChildPay()) {
                        if (family.isChild()) {
                            total += completePrice;
                        }
                    } else {
                        if (!family.isChild()) {
                            total += completePrice;
                        }
                    }
                }
                tvallprice.setText(StringUtils.formatPrice(total + ""));
            }
        }
    }

    @OnClick({R.id.btndo, R.id.tvaddchild, R.id.tvaddparent})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.tvaddchild:
                Intent intent = new Intent(getFragmentActivity(), AddFamilyActivity.class);
                // booleanData tells AddFamilyActivity whether the new member is a child (true) or
                // an adult (false).
                intent.putExtra("booleanData", true);
                startActivityForResult(intent, 0x100D);
                break;
            case R.id.tvaddparent:
                Intent intent2 = new Intent(getFragmentActivity(), AddFamilyActivity.class);
                intent2.putExtra("booleanData", false);
                startActivityForResult(intent2, 0x100D);
                break;
            case R.id.btndo:
                // checkPayAvailable is the base activity's gate; the order is submitted only when
                // it passes.
                if (checkPayAvailable()) {
                    submitOrder();
                }

                break;
        }
    }

    /**
     * Validates the ticked members and the pay type, then updates the order on the server and
     * starts payment with the returned bill.
     */
    private void submitOrder() {
        //1.check members
        ArrayList<FamilyModel> children = new ArrayList<>();
        ArrayList<FamilyModel> parents = new ArrayList<>();
        for (Long key : selectedFamilies.keySet()) {
            FamilyModel family = selectedFamilies.get(key);
            if (family.isChild()) {
                children.add(family);
            } else {
                parents.add(family);
            }
        }
        // Child-priced events need at least one child and one accompanying adult; other events
        // need at least one adult, and extra children are still allowed.
        boolean childNeedHelp = bill != null && bill.getEvent() != null && bill.getEvent().isChildPay();
        if (childNeedHelp) {
            if (children == null || children.isEmpty()) {
                showToast("该活动主要成员为儿童，请添加儿童");
                return;
            }
            if (parents == null || parents.isEmpty()) {
                showToast("儿童必须有成人陪同，请添加成人");
                return;
            }
        } else {
            if (parents == null || parents.isEmpty()) {
                showToast("该活动主要成员为成人，请添加成人");
                return;
            }
        }

        //2.submit order
        if (getPayType() == null) {
            showToast("请选择支付方式");
            return;
        }
        // Adults and children go as separate JSON arrays of the selected models; on success the
        // new bill goes to the base class's submitPayOrder, and a failure leaves the screen as it
        // is.
        PatriarchApi.editOrder(getFragmentActivity(), orderId, new Gson().toJson(parents), new Gson().toJson(children), new ResultCallback<BillModel>() {
            @Override
            public void onResult(ApiResponse httpResult, BillModel billModle) {
                if (httpResult.isSuccess()) {
                    submitPayOrder(billModle);
                }
            }
        });
    }

    @Override
    protected void onPayResult(BillModel billModel) {
        super.onPayResult(billModel);
        if (getPayType() == PayType.FREE) {
            Intent intent = new Intent(getFragmentActivity(), CreateBillSuccessActivity.class);
            intent.putExtra("id", billModel.getOrderId());
            startActivity(intent);
            finish();
        } else if (getPayType() == PayType.ALIPAY || payType == PayType.WEIXIN) {
            Intent intent = new Intent(getFragmentActivity(), PayWebActivity.class);
            intent.putExtra("objData", billModel);
            intent.putExtra("booleanData", false);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from adding or editing a member reloads the list, and renderFamilies then
        // keeps the earlier ticks.
        if (resultCode == RESULT_OK && requestCode == 0x100D) {
            loadFamilies();
        }
    }

    @Override
    protected CharSequence getTitleText() {
        return "提交订单";
    }
}
