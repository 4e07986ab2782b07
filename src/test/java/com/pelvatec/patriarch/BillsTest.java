/*
 * Exercises the parent's bill screens against the server: the status tabs in BillManagerActivity,
 * a bill's details with cancel and pay, the school activity list through ActDetailsActivity to
 * CreateOrderActivity, and AddFamilyActivity for members. Screens are started one at a time. Where
 * the app would launch the next screen, the test takes the intent from nextStarted and starts that
 * activity itself, and results are handed back through receiveResult. Each test logs in first.
 * Bill 5001, activities 9001 and 9005 and the family members come from the server's data, and a
 * test that cancels or adds changes that data only for itself.
 */
package com.pelvatec.patriarch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvatec.patriarch.net.model.ActEventModel;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.ui.mine.ActDetailsActivity;
import com.pelvatec.patriarch.ui.mine.AddFamilyActivity;
import com.pelvatec.patriarch.ui.mine.CreateBillSuccessActivity;
import com.pelvatec.patriarch.ui.mine.CreateOrderActivity;
import com.pelvatec.patriarch.ui.mine.SchoolActListActivity;
import com.pelvatec.patriarch.ui.mine.order.BillDetailsActivity;
import com.pelvatec.patriarch.ui.mine.order.BillListFragment;
import com.pelvatec.patriarch.ui.mine.order.BillListAdapter;
import com.pelvatec.patriarch.ui.mine.order.BillManagerActivity;
import com.pelvatec.patriarch.ui.mine.order.PagersManagerAdapter;
import com.pelvatec.patriarch.ui.mine.order.PayWebActivity;
import com.pelvatec.patriarch.widget.refreshloadlistview.RListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bills (list, details, cancel, pay), school activities, signing up and family members.
 */
public class BillsTest extends AppTestBase {

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity has no such view.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the latest dialog's confirm (or list-item) button. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work the button's listener posted run before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The page is made current and the looper idled before the fragment is read, so its view
     * already exists when the list is looked up in it.
     */
    private RListView tab(BillManagerActivity manager, int index) {
        ViewPager pager = manager.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        BillListFragment fragment = (BillListFragment) ((PagersManagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView().findViewById(R.id.listview);
    }

    private Intent openBill(long id) {
        // BillDetailsActivity reads the bill id from the LONGData extra, the same key the list
        // puts on a row click, as the first test checks.
        return new Intent().putExtra("LONGData", id);
    }

    @Test
    public void theBillTabsListTheOrdersByStatus() {
        logIn();
        BillManagerActivity manager = start(BillManagerActivity.class, new Intent());
        RListView all = tab(manager, 0);
        // adapter stays null until the first load returns, so it is checked before getCount; the
        // all tab lists 5 orders.
        waitFor(() -> all.adapter != null && all.adapter.getCount() == 5);
        // Passing null as the convert view builds a fresh row for the first bill.
        View row = all.adapter.getView(0, null, all.listView);
        assertEquals("周末科技馆研学", ((TextView) row.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tvstatus)).getText().toString());
        assertEquals("50", ((TextView) row.findViewById(R.id.tvallprice)).getText().toString());
        // a row shown again for an order without its activity keeps nothing of the one before
        BillListAdapter bills = new BillListAdapter(manager, new ArrayList<>(Arrays.asList(
                ((BillListAdapter) all.adapter).getBill(0), new Gson().fromJson("{\"total\":0}", BillModel.class))));
        // Row 1 is bound into the very view built for row 0. Any title or price left over from the
        // first bill would fail the empty checks below, since the second bill is parsed from JSON
        // with only total set and has no activity.
        row = bills.getView(1, bills.getView(0, null, all.listView), all.listView);
        assertEquals("", ((TextView) row.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tvprice)).getText().toString());
        // The fourth tab is expected to hold exactly one order.
        RListView held = tab(manager, 3);
        waitFor(() -> held.adapter.getCount() == 1);
        // performItemClick with a null view still reaches the list's item listener; row 0 of the
        // all tab is bill 5001.
        all.listView.performItemClick(null, 0, 0);
        Intent details = nextStarted(manager);
        assertEquals(BillDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5001L, details.getLongExtra("LONGData", 0));
    }

    @Test
    public void aBillShowsItsActivityAndMembers() {
        logIn();
        BillDetailsActivity details = start(BillDetailsActivity.class, openBill(5001));
        // The number filling in shows that the details request has returned; endsWith allows for a
        // label in front of the id.
        waitFor(() -> text(details, R.id.tvnumber).endsWith("5001"));
        assertEquals("待支付", text(details, R.id.tvstatus));
        // Bill 5001 has two members attached on the server.
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rvMember)).getAdapter().getItemCount());
        // Tapping the activity block opens ActDetailsActivity with the activity id under the id
        // extra.
        click(details, R.id.llroot);
        Intent act = nextStarted(details);
        assertEquals(ActDetailsActivity.class.getName(), act.getComponent().getClassName());
        assertEquals(9001L, act.getLongExtra("id", 0));
    }

    @Test
    public void aCancelledBillLeavesTheUnpaidTab() {
        logIn();
        BillManagerActivity manager = start(BillManagerActivity.class, new Intent());
        RListView unpaid = tab(manager, 1);
        // The unpaid tab starts with one order, the one this test cancels.
        waitFor(() -> unpaid.adapter.getCount() == 1);
        unpaid.listView.performItemClick(null, 0, 0);
        Intent intent = nextStarted(manager);
        BillDetailsActivity details = start(BillDetailsActivity.class, intent);
        waitFor(() -> "待支付".equals(text(details, R.id.tvstatus)));
        // Cancelling asks for confirmation first; once the server accepts, the details screen
        // finishes itself.
        click(details, R.id.btncancel);
        confirm();
        waitFor(details::isFinishing);
        // The tab reloads by an auto refresh, which the list takes only at rest: its first refresh
        // holds the header for a minimum loading time, as a person's taps would outlast.
        waitFor(() -> !unpaid.isRefreshing() && unpaid.getContentView().getTop() == 0);
        // Fed in only now: delivered earlier, the reload would be dropped by a list that is still
        // refreshing.
        shadowOf(manager).receiveResult(intent, Activity.RESULT_OK, null);
        // The empty view is a sibling of the list in the fragment's layout, so it is found from
        // the list's parent.
        View empty = ((View) unpaid.getParent()).findViewById(R.id.llempty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, unpaid.adapter.getCount());
        // Reopening the same bill reads the new status from the server; a cancelled bill hides the
        // whole button bar.
        BillDetailsActivity again = start(BillDetailsActivity.class, intent);
        waitFor(() -> "已取消".equals(text(again, R.id.tvstatus)));
        assertEquals(View.GONE, again.findViewById(R.id.llbtn).getVisibility());
    }

    @Test
    public void aBillIsPaidOnlyOnceTheServerSaysSo() {
        logIn();
        // The controller is kept so the details screen can be paused and resumed later, and the
        // test shows it picks up the new status on resume.
        ActivityController<BillDetailsActivity> controller = Robolectric.buildActivity(BillDetailsActivity.class, openBill(5001)).setup();
        BillDetailsActivity details = controller.get();
        waitFor(() -> "待支付".equals(text(details, R.id.tvstatus)));
        click(details, R.id.btnpay);
        Intent pay = nextStarted(details);
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        PayWebActivity web = start(PayWebActivity.class, pay);
        // Robolectric's WebView only records the URL it was asked to load, which here is the
        // server's Alipay path for bill 5001.
        assertEquals(server.baseUrl() + "/pay/alipay/5001", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // Backing out of the pay page asks whether payment is done. While the server still has the
        // bill unpaid, confirming just closes the page and starts nothing.
        web.onBackPressed();
        confirm();
        waitFor(web::isFinishing);
        assertNull(shadowOf(web).getNextStartedActivity());

        // From here the server reports 5001 as paid, so the same back-and-confirm leads to the
        // success screen carrying the bill id.
        server.markOrderPaid(5001);
        PayWebActivity paid = start(PayWebActivity.class, pay);
        paid.onBackPressed();
        confirm();
        Intent success = nextStarted(paid);
        assertEquals(CreateBillSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(5001L, success.getLongExtra("id", 0));
        // Pausing and resuming the kept details screen makes it show the paid status.
        controller.pause().resume();
        waitFor(() -> "已支付".equals(text(details, R.id.tvstatus)));
    }

    /** Opens the school activity list, then the activity at the position, and signs up from it. */
    private CreateOrderActivity signUpFor(int position, long eventId) {
        SchoolActListActivity list = start(SchoolActListActivity.class, new Intent());
        RListView listView = list.findViewById(R.id.listview);
        // The list holds 5 events; the caller passes the position together with the event id
        // expected there.
        waitFor(() -> listView.adapter.getCount() == 5);
        // Arguments are a null view, the position, and the position again as the row id.
        listView.listView.performItemClick(null, position, position);
        Intent intent = nextStarted(list);
        assertEquals(eventId, intent.getLongExtra("id", 0));
        ActDetailsActivity act = start(ActDetailsActivity.class, intent);
        // The sign-up button's label is filled only when the activity's details have loaded, so an
        // empty label means the request is still pending.
        waitFor(() -> !text(act, R.id.btndo).isEmpty());
        click(act, R.id.btndo);
        intent = nextStarted(act);
        // The order screen receives the whole event as a Serializable under objData, not just its
        // id.
        assertEquals(eventId, ((ActEventModel) intent.getSerializableExtra("objData")).getEventId());
        CreateOrderActivity order = start(CreateOrderActivity.class, intent);
        // llhead gets its member row once the family loads, so one child view means the screen is
        // ready to pick from.
        waitFor(() -> ((ViewGroup) order.findViewById(R.id.llhead)).getChildCount() == 1);
        return order;
    }

    /**
     * Clicks the cb_del view of the row at index in the given member list, which selects that
     * member for the order.
     */
    private static void pick(CreateOrderActivity order, int listId, int index) {
        ((ViewGroup) order.findViewById(listId)).getChildAt(index).findViewById(R.id.cb_del).performClick();
    }

    @Test
    public void aFreeActivityIsSignedUpWithPickedMembers() {
        logIn();
        // 绘本漂流日: free, for children with an adult; the list is newest start first.
        CreateOrderActivity order = signUpFor(2, 9005);
        // With no member picked the sign-up button stays disabled.
        assertFalse(order.findViewById(R.id.btndo).isEnabled());
        pick(order, R.id.llchild, 0);
        pick(order, R.id.llhead, 0);
        click(order, R.id.btndo);
        // A free activity skips paying: the success screen opens straight away and the new bill
        // already reads as paid.
        Intent success = nextStarted(order);
        assertEquals(CreateBillSuccessActivity.class.getName(), success.getComponent().getClassName());
        BillDetailsActivity bill = start(BillDetailsActivity.class, openBill(success.getLongExtra("id", 0)));
        waitFor(() -> "已支付".equals(text(bill, R.id.tvstatus)));
    }

    @Test
    public void aPaidActivityGoesOnToPaying() {
        logIn();
        // 周末科技馆研学: 50 yuan a child, with an adult.
        CreateOrderActivity order = signUpFor(1, 9001);
        pick(order, R.id.llchild, 0);
        pick(order, R.id.llchild, 1);
        pick(order, R.id.llhead, 0);
        // Two children at 50 each make 100; picking the adult adds nothing to the total.
        assertEquals("100", text(order, R.id.tvallprice));
        ViewGroup payView = order.findViewById(R.id.payview);
        // Paying with the first option only shows a message dialog, which is dismissed before the
        // second option is tried.
        payView.getChildAt(0).performClick();
        click(order, R.id.btndo);
        AlertDialog noWeChat = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("未安装微信,无法支付", ((TextView) noWeChat.findViewById(android.R.id.message)).getText().toString());
        noWeChat.dismiss();
        payView.getChildAt(1).performClick();
        click(order, R.id.btndo);
        Intent pay = nextStarted(order);
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        // The default true makes a missing extra fail, so the sign-up path must pass false
        // explicitly.
        assertFalse(pay.getBooleanExtra("booleanData", true));
        PayWebActivity web = start(PayWebActivity.class, pay);
        // The new order's id is not known in advance, so only the Alipay path is checked.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().contains("/pay/alipay/"));
    }

    /** Opens the member screen from the sign-up screen's button or row, runs the steps, and returns to it. */
    private void family(CreateOrderActivity order, View opener, java.util.function.Consumer<AddFamilyActivity> steps) {
        opener.performClick();
        Intent intent = nextStarted(order);
        AddFamilyActivity add = start(AddFamilyActivity.class, intent);
        steps.accept(add);
        waitFor(add::isFinishing);
        // The member screen's own result code is handed back as finishing would deliver it, so the
        // order screen refreshes its member lists.
        shadowOf(order).receiveResult(intent, shadowOf(add).getResultCode(), null);
    }

    @Test
    public void familyMembersAreAddedEditedAndDeleted() {
        logIn();
        CreateOrderActivity order = signUpFor(2, 9005);
        ViewGroup children = order.findViewById(R.id.llchild);
        family(order, order.findViewById(R.id.tvaddchild), add -> {
            type(add, R.id.edtname, "王小刚");
            click(add, R.id.btndo);
            assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
            // Saving without a sex showed a toast and left the screen open. The sex field opens a
            // dialog holding a NumberPicker, and value 1 is expected to read as the asserted
            // label.
            click(add, R.id.tvsex);
            android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            // ChatTest.first finds the dialog's NumberPicker by type, searching the decor view
            // depth first.
            ChatTest.first(picker.getWindow().getDecorView(), NumberPicker.class, null).setValue(1);
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("女孩", text(add, R.id.tvsex));
            click(add, R.id.btndo);
        });
        // Two children before the add, three after it.
        waitFor(() -> children.getChildCount() == 3);
        family(order, children.getChildAt(0).findViewById(R.id.tvedit), edit -> {
            // The edit link opens the same member screen filled with that member once it loads; a
            // non-empty date shows that the date field loaded too.
            waitFor(() -> "王小明".equals(text(edit, R.id.edtname)));
            assertFalse(text(edit, R.id.tvdate).isEmpty());
            type(edit, R.id.edtname, "王小强");
            click(edit, R.id.btndo);
        });
        // Each row's cb_del view shows the member's name, so the rename appears there.
        waitFor(() -> "王小强".equals(((TextView) children.getChildAt(0).findViewById(R.id.cb_del)).getText().toString()));
        // The third row is the child just added. Deletion goes through btn_next, which is enabled
        // only after the member has loaded, and it asks for confirmation.
        family(order, children.getChildAt(2).findViewById(R.id.tvedit), delete -> {
            waitFor(() -> delete.findViewById(R.id.btn_next).isEnabled());
            click(delete, R.id.btn_next);
            confirm();
        });
        // Deleting brings the children back to two.
        waitFor(() -> children.getChildCount() == 2);
    }
}
