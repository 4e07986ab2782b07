/*
 * Adds a selectable pay type and order submission to the list activity base. checkPayAvailable
 * reports whether the chosen method can be used. submitPayOrder sends the bill's order id and the
 * pay type's value through PatriarchApi.placeOrder, and calls onPayResult only when the response
 * succeeds.
 */
package com.pelvatec.patriarch.ui.base;

import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.customertype.PayType;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.utils.StringUtils;
import com.pelvatec.patriarch.widget.ConfirmDialog;

public abstract class BasePayActivity extends BaseListActivity {

    /**
     * Must be set through setPayType before submitPayOrder, which calls getValue on it.
     */
    protected PayType payType;

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    /**
     * 判断支付方式是否可用
     */
    protected boolean checkPayAvailable() {
        // Only the WEIXIN type is checked; any other type, or null, counts as available.
        boolean result = true;
        if (PayType.WEIXIN == payType) {
            // Asks whether any installed app can handle this URI. If none can, a one-button dialog
            // that cannot be cancelled explains why, and false is returned.
            result = StringUtils.canHandleIntent(this,"weixin://wap/pay?");
            if (!result) {
                new ConfirmDialog(getFragmentActivity()).setSingleButton(true).setCancelableDialog(false).setMessage("未安装微信,无法支付")
                        .setConfirmButton("确定", new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                //直接消除dialog
                            }
                        })
                        .show();
            }
        }

        return result;
    }

    /**
     * 提交支付订单
     */
    protected void submitPayOrder(BillModel billModel) {
        // A null bill sends nothing.
        if (billModel == null)
            return;

        PatriarchApi.placeOrder(getFragmentActivity(), billModel.getOrderId(), getPayType()
                        .getValue(),
                new ResultCallback<BillModel>() {
                    @Override
                    public void onResult(ApiResponse response, BillModel model) {

                        // A failed response is dropped here, and onPayResult is not called.
                        if (response.isSuccess()) {
                            onPayResult(model);
                        }
                    }
                });
    }

    /**
     * 支付结果回调
     */
    protected void onPayResult(BillModel billModel) {

    }
}
