/*
 * Binds SchoolActListActivity's empty-state layout and its text view from the inflated view.
 * unbind clears both fields and throws if called a second time.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class SchoolActListActivity_ViewBinding implements Unbinder {
  private SchoolActListActivity target;

  public SchoolActListActivity_ViewBinding(SchoolActListActivity target, View source) {
    this.target = target;

    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    target.tvnodata = Utils.findRequiredViewAsType(source, R.id.tvnodata, "field 'tvnodata'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolActListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llempty = null;
    target.tvnodata = null;
  }
}
