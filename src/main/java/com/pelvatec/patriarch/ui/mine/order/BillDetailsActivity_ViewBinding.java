/*
 * Connects BillDetailsActivity's annotated fields to views found under the source view and gives
 * the three clickable views a listener that forwards to the activity's onClick. The constructor
 * must run before the activity touches any bound field, and a missing view id fails at
 * construction. unbind undoes the work once: it clears every field, removes the three listeners
 * and drops the activity, and a second call throws.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelvatec.patriarch.R;

public class BillDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat unbind is detected.
   */
  private BillDetailsActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131231110;

  private View view2131230809;

  private View view2131230815;

  public BillDetailsActivity_ViewBinding(final BillDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id and checks its type; the quoted field name appears only in
    // the error message when the lookup fails.
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvaddr = Utils.findRequiredViewAsType(source, R.id.tvaddr, "field 'tvaddr'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", TextView.class);
    target.tvunit = Utils.findRequiredViewAsType(source, R.id.tvunit, "field 'tvunit'", TextView.class);
    target.tvunit2 = Utils.findRequiredViewAsType(source, R.id.tvunit2, "field 'tvunit2'", TextView.class);
    target.tvstatus = Utils.findRequiredViewAsType(source, R.id.tvstatus, "field 'tvstatus'", TextView.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rvMember, "field 'rvMember'", LQRRecyclerView.class);
    target.tvchildnum = Utils.findRequiredViewAsType(source, R.id.tvchildnum, "field 'tvchildnum'", TextView.class);
    target.tvparentnum = Utils.findRequiredViewAsType(source, R.id.tvparentnum, "field 'tvparentnum'", TextView.class);
    target.tvallprice = Utils.findRequiredViewAsType(source, R.id.tvallprice, "field 'tvallprice'", TextView.class);
    target.tvpayprice = Utils.findRequiredViewAsType(source, R.id.tvpayprice, "field 'tvpayprice'", TextView.class);
    target.llbtn = Utils.findRequiredViewAsType(source, R.id.llbtn, "field 'llbtn'", LinearLayout.class);
    // Found as a plain View and cast separately because the same view also needs the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btncancel, "field 'btncancel' and method 'onClick'");
    target.btncancel = Utils.castView(view, R.id.btncancel, "field 'btncancel'", Button.class);
    view2131230809 = view;
    // btncancel, btnpay and llroot all call the same onClick, which switches on the view id. The
    // debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnpay, "field 'btnpay' and method 'onClick'");
    target.btnpay = Utils.castView(view, R.id.btnpay, "field 'btnpay'", Button.class);
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvnumber = Utils.findRequiredViewAsType(source, R.id.tvnumber, "field 'tvnumber'", TextView.class);
    target.tvbilldate = Utils.findRequiredViewAsType(source, R.id.tvbilldate, "field 'tvbilldate'", TextView.class);
    target.tvbillpaytype = Utils.findRequiredViewAsType(source, R.id.tvbillpaytype, "field 'tvbillpaytype'", TextView.class);
    target.tvkeypaytype = Utils.findRequiredViewAsType(source, R.id.tvkeypaytype, "field 'tvkeypaytype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llroot, "field 'llroot' and method 'onClick'");
    target.llroot = Utils.castView(view, R.id.llroot, "field 'llroot'", RelativeLayout.class);
    view2131231110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so no type check is made.
    target.schoolact_topview = Utils.findRequiredView(source, R.id.schoolact_topview, "field 'schoolact_topview'");
  }

  @Override
  public void unbind() {
    // The field is cleared before anything else, so a later unbind hits the exception above.
    BillDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop holding the views after unbinding.
    target.ivlogo = null;
    target.tvtitle = null;
    target.tvaddr = null;
    target.tvdate = null;
    target.tvprice = null;
    target.tvunit = null;
    target.tvunit2 = null;
    target.tvstatus = null;
    target.rvMember = null;
    target.tvchildnum = null;
    target.tvparentnum = null;
    target.tvallprice = null;
    target.tvpayprice = null;
    target.llbtn = null;
    target.btncancel = null;
    target.btnpay = null;
    target.tvnumber = null;
    target.tvbilldate = null;
    target.tvbillpaytype = null;
    target.tvkeypaytype = null;
    target.llroot = null;
    target.schoolact_topview = null;

    // Each listener captures the activity, so removing them keeps the views from holding the
    // activity after unbinding.
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131231110.setOnClickListener(null);
    view2131231110 = null;
  }
}
