/*
 * Looks up the tab strip and the ViewPager by id in the activity's view and assigns them to its
 * fields, throwing if either is absent or of another type. unbind nulls both fields and drops the
 * target, so calling it twice throws IllegalStateException.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.pelvatec.patriarch.R;

public class BillManagerActivity_ViewBinding implements Unbinder {
  private BillManagerActivity target;

  public BillManagerActivity_ViewBinding(BillManagerActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BillManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
