/*
 * Binds the order screen's views and click handlers. The constructor looks up each required view
 * in the inflated layout, assigns it to the activity's fields, and routes the three clickable
 * views to its onclick method. unbind reverses this once, clearing the fields and the listeners,
 * and must not be called a second time.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.PayChooseView;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private CreateOrderActivity target;

  /**
   * Views that carry click listeners, kept so unbind can detach them; the two add buttons are not
   * fields of the activity.
   */
  private View viewBtndo;
  private View viewTvaddchild;
  private View viewTvaddparent;

  /**
   * Each required lookup throws an exception naming the field or method if the view is missing, so
   * the layout must hold every id bound here.
   */
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvaddr = Utils.findRequiredViewAsType(source, R.id.tvaddr, "field 'tvaddr'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", TextView.class);
    target.tvunit = Utils.findRequiredViewAsType(source, R.id.tvunit, "field 'tvunit'", TextView.class);
    target.tvunit2 = Utils.findRequiredViewAsType(source, R.id.tvunit2, "field 'tvunit2'", TextView.class);
    target.llchild = Utils.findRequiredViewAsType(source, R.id.llchild, "field 'llchild'", LinearLayout.class);
    target.tvno_child = Utils.findRequiredViewAsType(source, R.id.tvno_child, "field 'tvno_child'", TextView.class);
    target.llhead = Utils.findRequiredViewAsType(source, R.id.llhead, "field 'llhead'", LinearLayout.class);
    target.tvno_head = Utils.findRequiredViewAsType(source, R.id.tvno_head, "field 'tvno_head'", TextView.class);
    target.payview = Utils.findRequiredViewAsType(source, R.id.payview, "field 'payview'", PayChooseView.class);
    target.tvallprice = Utils.findRequiredViewAsType(source, R.id.tvallprice, "field 'tvallprice'", TextView.class);
    // The submit button is both a field and a click target, so it is found once, cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'onclick'");
    target.btndo = Utils.castView(view, R.id.btndo, "field 'btndo'", Button.class);
    viewBtndo = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a fast double tap
    // reaches onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.schoolact_topview = Utils.findRequiredView(source, R.id.schoolact_topview, "field 'schoolact_topview'");
    view = Utils.findRequiredView(source, R.id.tvaddchild, "method 'onclick'");
    viewTvaddchild = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvaddparent, "method 'onclick'");
    viewTvaddparent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateOrderActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivlogo = null;
    target.tvtitle = null;
    target.tvaddr = null;
    target.tvdate = null;
    target.tvprice = null;
    target.tvunit = null;
    target.tvunit2 = null;
    target.llchild = null;
    target.tvno_child = null;
    target.llhead = null;
    target.tvno_head = null;
    target.payview = null;
    target.tvallprice = null;
    target.btndo = null;
    target.schoolact_topview = null;

    // Removing the listeners drops the views' references back to the activity held by the
    // anonymous click handlers.
    viewBtndo.setOnClickListener(null);
    viewBtndo = null;
    viewTvaddchild.setOnClickListener(null);
    viewTvaddchild = null;
    viewTvaddparent.setOnClickListener(null);
    viewTvaddparent = null;
  }
}
