/*
 * Shows an order's payment page in a WebView and learns the outcome from the server. initData
 * picks the page URL by the order's pay method and adds a Referer header for one method when the
 * order has a host. The WebViewClient hands payment-app URLs to an outside app and sets
 * waitingReturn; the next onResume clears the flag and asks whether payment worked, as Back and
 * the top-bar back button also do. Either answer calls checkPayResult, which fetches the order and
 * opens the success screen for status 102, or otherwise the details screen unless the page came
 * from the order list.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.smart.android.util.ActivityStack;
import com.smart.android.util.LogUtils;
import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.PayType;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.ui.mine.CreateBillSuccessActivity;
import com.pelvatec.patriarch.ui.mine.CreateOrderActivity;
import com.pelvatec.patriarch.utils.StringUtils;
import com.pelvatec.patriarch.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class PayWebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;

    private BillModel bill;
    private int progress = 100;
    /**
     * Set when a payment app is launched; while it is true the WebView ignores further navigation,
     * and onResume clears it.
     */
    private boolean waitingReturn = false;
    /**
     * Extra headers for the first loadUrl; Referer is the only one this class puts here.
     */
    protected Map<String, String> headers = new HashMap<String, String>();
    /**
     * True when opened from the order list; then an unpaid result just closes this page instead of
     * opening the details screen.
     */
    private boolean fromBillList;
    private Timer timer;
    private int queryCount;

    /**
     * Back never leaves directly: the user must first answer the payment dialog.
     */
    @Override
    public void onBackPressed() {
        showPayResultDialog();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The top-bar back button leads to the same dialog as the Back key.
        previousClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayResultDialog();
            }
        };
        initTopBar();
        WebSettings webSettings = webview.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logError(url);
                // The app is launched only if something can handle the scheme, and the whole URL
                // is passed as the Intent data.
                if (url.startsWith("weixin://wap/pay?")) {
                    if (StringUtils.canHandleIntent(getFragmentActivity(), "weixin://wap/pay?")) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri payUri = Uri.parse(url);
                        intent.setData(payUri);
                        startActivity(intent);
                        waitingReturn = true;
                        return true;

                    } else {
                        // The dialog cannot be cancelled, so its single button is the only way on.
                        new ConfirmDialog(getFragmentActivity()).setSingleButton(true).setCancelableDialog(false).setMessage("未安装微信,无法支付").setConfirmButton("关闭", new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {

                                ActivityStack.getInstance().finishOtherActivitiesByClass(MainActivity.class);

                            }
                        }).show();
                    }
                }
                // Both the prefix and an installed handler are required; otherwise the URL goes on
                // to the default handling below.
                if (url.startsWith("alipays://platformapi/startApp") && StringUtils.canHandleIntent(getFragmentActivity(), "alipays://platformapi/startApp")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    waitingReturn = true;
                    return true;
                }

                // Once a payment app has been launched, navigation inside the WebView is swallowed
                // until the user comes back.
                return waitingReturn ? true : super.shouldOverrideUrlLoading(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });

    }

    @Override
    protected void initData() {
        super.initData();
        fromBillList = getIntent().getBooleanExtra("booleanData", false);
        bill = (BillModel) getIntent().getSerializableExtra("objData");
        // With no order in the Intent the WebView stays blank; Back still reaches checkPayResult,
        // which then just closes the page.
        if (bill == null) return;

        // Any pay method value other than PayType.ALIPAY loads getWx_mweb_url(), including values
        // that match neither type.
        String url = bill.getPayMethod() == PayType.ALIPAY.getValue() ? bill.getAlipay_h5_url() : bill.getWx_mweb_url();
        // Referer is sent only for the WEIXIN method, and only when the order carries a non-empty
        // host.
        if (bill.getPayMethod() == PayType.WEIXIN.getValue()&&!TextUtils.isEmpty(bill.getHost()))
            headers.put("Referer", bill.getHost());
        webview.loadUrl(url, headers);

    }

    /**
     * 显示支付结果
     */
    private void showPayResultDialog() {

        // Both buttons call checkPayResult, so the server's pay status decides where the user
        // goes, not the button pressed.
        new ConfirmDialog(this).setTitleText("是否支付成功").setMessage("根据您的真实支付情况,进行下一步").setCancelableDialog(false).setCancelButton("支付失败", new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        checkPayResult();
                    }
                }
        ).setConfirmButton("支付成功", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                checkPayResult();
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after a hand-off shows the dialog once.
        if (waitingReturn) {
            // Clearing the flag first means later resumes show no dialog, and WebView navigation
            // goes back to the default handling.
            waitingReturn = false;
            showPayResultDialog();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any pending timer while the page is not in the foreground.
        cancelTimer();
    }

    private void checkPayResult() {
        // An order id of 0 is treated as no order: there is nothing to query, so the page closes.
        if (bill == null || bill.getOrderId() == 0) {
            cancelTimer();
            finish();
            return;
        }
        PatriarchApi.getOrderInfo(getFragmentActivity(), true, bill.getOrderId(), new ResultCallback<BillModel>() {
            @Override
            public void onResult(ApiResponse apiResponse, BillModel result) {
                queryCount++;
                cancelTimer();
                // A failed request leaves the page open, so the user can answer the dialog again.
                if (apiResponse.isSuccess()) {
                    // 102 is the paid code, as in BillListAdapter; the success screen receives the
                    // order id under "id".
                    if (result.getPayStatus() == 102) {
                        Intent intent = new Intent(getFragmentActivity(), CreateBillSuccessActivity.class);
                        intent.putExtra("id", result.getOrderId());
                        startActivity(intent);
                        finish();
                    } else {
                        // Outside the order list, the details screen opens and CreateOrderActivity
                        // is finished through ActivityStack, so going back does not return to
                        // order creation.
                        if (!fromBillList) {
                            Intent intent = new Intent(getFragmentActivity(), BillDetailsActivity.class);
                            intent.putExtra("LONGData", result.getOrderId());
                            startActivity(intent);
                            ActivityStack.getInstance().finishActivity(CreateOrderActivity.class);
                             }
                        // Every successful reply that is not paid also closes this page, whichever
                        // screen was opened.
                        finish();
                    }
                }

            }
        });
    }


    /**
     * The field is nulled after cancelling, so repeated calls do nothing.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_web;
    }

    @Override
    protected CharSequence getTitleText() {
        return "支付订单";
    }
}
