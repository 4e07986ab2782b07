/*
 * Butter Knife binding for GroupMemberDetailsActivity: it assigns the three required views to the
 * activity's fields. Taps on tvclearmsg go to click through a DebouncingOnClickListener, which
 * drops rapid repeat taps. unbind nulls the fields, removes the listener through the kept view
 * reference, and throws if called a second time.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelvatec.patriarch.R;

public class GroupMemberDetailsActivity_ViewBinding implements Unbinder {
  private GroupMemberDetailsActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's tvclearmsg field has
   * been nulled.
   */
  private View clearMsgView;

  public GroupMemberDetailsActivity_ViewBinding(final GroupMemberDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.rvmembers = Utils.findRequiredViewAsType(source, R.id.rvmembers, "field 'rvmembers'", LQRRecyclerView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    // Looked up once and used both as the field value and as the click source, so both refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.tvclearmsg, "field 'tvclearmsg' and method 'click'");
    target.tvclearmsg = Utils.castView(view, R.id.tvclearmsg, "field 'tvclearmsg'", TextView.class);
    clearMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    GroupMemberDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvmembers = null;
    target.tvname = null;
    target.tvclearmsg = null;

    clearMsgView.setOnClickListener(null);
    clearMsgView = null;
  }
}
