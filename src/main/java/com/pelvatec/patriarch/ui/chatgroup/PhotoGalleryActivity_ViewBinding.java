/*
 * Wires PhotoGalleryActivity's seven view fields and three click targets from the source view, and
 * undoes both on unbind. The back, share and save views are each looked up as required. Each one's
 * clicks are routed to the activity's click method through a DebouncingOnClickListener, which
 * drops clicks that come too soon after another.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.MyViewPager;

public class PhotoGalleryActivity_ViewBinding implements Unbinder {
  private PhotoGalleryActivity target;

  /**
   * The three click views are kept so that unbind can detach their listeners.
   */
  private View viewLlshare;

  private View viewLlsave;

  private View viewIvback;

  public PhotoGalleryActivity_ViewBinding(final PhotoGalleryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", RelativeLayout.class);
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", LinearLayout.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivback, "method 'click'");
    viewIvback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llshare, "method 'click'");
    viewLlshare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llsave, "method 'click'");
    viewLlsave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoGalleryActivity target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.lltop = null;
    target.llbottom = null;
    target.tvdate = null;
    target.tvtime = null;
    target.tvname = null;
    target.tvcontent = null;

    // Clearing the listeners drops their references to the activity, so these views no longer call
    // into it.
    viewLlshare.setOnClickListener(null);
    viewLlshare = null;
    viewLlsave.setOnClickListener(null);
    viewLlsave = null;
    viewIvback.setOnClickListener(null);
    viewIvback = null;
  }
}
