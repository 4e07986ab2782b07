/*
 * Binds MineNoticeListFragment's empty-state layout from the inflated view and clears the field
 * again in unbind.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class MineNoticeListFragment_ViewBinding implements Unbinder {
  private MineNoticeListFragment target;

  public MineNoticeListFragment_ViewBinding(MineNoticeListFragment target, View source) {
    this.target = target;

    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineNoticeListFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llempty = null;
  }
}
