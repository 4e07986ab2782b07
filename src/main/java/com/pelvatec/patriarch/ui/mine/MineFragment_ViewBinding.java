/*
 * Looks up each of the fragment's views by id in the inflated tree and assigns it to the matching
 * MineFragment field. ButterKnife's Utils fails with an exception worded from the description
 * string when a required view is missing or has the wrong type. The seven clickable views are also
 * kept in this object's own fields, so unbind can remove their listeners after the fragment's
 * fields are cleared. Build it once per inflated view and call unbind once, when that view is torn
 * down.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.refreshloadlistview.PullRefresfView;

/**
 * Binds MineFragment's views from the inflated source and sends clicks on seven views to its
 * onClick. unbind() reverses all of it.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * Five of the seven clickable views (llinfo, tvalbum, tvaccount, tvaboutus, btnlogout) have no
   * field on the fragment, so these references are the only way unbind can reach them.
   */
  private View viewTvschoolact;

  private View viewTvminebill;

  private View viewLlinfo;

  private View viewTvalbum;

  private View viewTvaccount;

  private View viewTvaboutus;

  private View viewBtnlogout;

  /**
   * Precondition: source must already hold every id bound below, because a single missing view
   * makes the constructor throw and leaves the binding half-built.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // The description names both the field and the click method, so a lookup failure reports both
    // uses of this view.
    view = Utils.findRequiredView(source, R.id.tvschoolact, "field 'tvschoolact' and method 'onClick'");
    // castView checks that the view found above is a TextView before storing it in the fragment.
    target.tvschoolact = Utils.castView(view, R.id.tvschoolact, "field 'tvschoolact'", TextView.class);
    viewTvschoolact = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvminebill, "field 'tvminebill' and method 'onClick'");
    target.tvminebill = Utils.castView(view, R.id.tvminebill, "field 'tvminebill'", TextView.class);
    viewTvminebill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llhorn = Utils.findRequiredViewAsType(source, R.id.llhorn, "field 'llhorn'", LinearLayout.class);
    target.pullView = Utils.findRequiredViewAsType(source, R.id.pullView, "field 'pullView'", PullRefresfView.class);
    // llinfo is bound for clicks only, so there is no cast and no fragment field.
    view = Utils.findRequiredView(source, R.id.llinfo, "method 'onClick'");
    viewLlinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvalbum, "method 'onClick'");
    viewTvalbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvaccount, "method 'onClick'");
    viewTvaccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvaboutus, "method 'onClick'");
    viewTvaboutus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnlogout, "method 'onClick'");
    viewBtnlogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of failing silently on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to views from the torn-down hierarchy.
    target.ivlogo = null;
    target.tvname = null;
    target.tvContent = null;
    target.tvschoolact = null;
    target.tvminebill = null;
    target.llhorn = null;
    target.pullView = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the fragment.
    viewTvschoolact.setOnClickListener(null);
    viewTvschoolact = null;
    viewTvminebill.setOnClickListener(null);
    viewTvminebill = null;
    viewLlinfo.setOnClickListener(null);
    viewLlinfo = null;
    viewTvalbum.setOnClickListener(null);
    viewTvalbum = null;
    viewTvaccount.setOnClickListener(null);
    viewTvaccount = null;
    viewTvaboutus.setOnClickListener(null);
    viewTvaboutus = null;
    viewBtnlogout.setOnClickListener(null);
    viewBtnlogout = null;
  }
}
