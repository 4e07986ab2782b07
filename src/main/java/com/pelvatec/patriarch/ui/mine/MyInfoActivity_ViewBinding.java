/*
 * Binds MyInfoActivity's avatar and name views and sends clicks on the lllogo and llname rows to
 * its click method. The two rows are held here only so unbind can detach their listeners. Build it
 * once per inflated view and call unbind once.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * The rows have no field on the activity, so these are the references unbind uses.
   */
  private View viewLllogo;

  private View viewLlname;

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lllogo, "method 'click'");
    viewLllogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llname, "method 'click'");
    viewLlname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivlogo = null;
    target.tvname = null;

    viewLllogo.setOnClickListener(null);
    viewLllogo = null;
    viewLlname.setOnClickListener(null);
    viewLlname = null;
  }
}
