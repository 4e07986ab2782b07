/*
 * Butter Knife binding for LeaveApplyActivity: it assigns the seven view fields from the layout.
 * It wires btndo, lltime_duan and lltime to click through debouncing listeners that ignore rapid
 * repeat taps. unbind nulls every view field, removes the three listeners through its own kept
 * references, and throws if called a second time.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LeaveApplyActivity_ViewBinding implements Unbinder {
  private LeaveApplyActivity target;

  /**
   * Each clickable view is kept here because the activity has no fields for lltime_duan or lltime,
   * and unbind must still reach them.
   */
  private View btnDoView;
  private View timeSlotView;
  private View dateView;

  /**
   * All three click targets funnel into click, which switches on the view id. Only btndo is also
   * stored as a field.
   */
  public LeaveApplyActivity_ViewBinding(final LeaveApplyActivity target, View source) {
    this.target = target;

    View view;
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", CircleImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvintro = Utils.findRequiredViewAsType(source, R.id.tvintro, "field 'tvintro'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
    target.tvtime_duan = Utils.findRequiredViewAsType(source, R.id.tvtime_duan, "field 'tvtime_duan'", TextView.class);
    target.edtreason = Utils.findRequiredViewAsType(source, R.id.edtreason, "field 'edtreason'", EditText.class);
    // The description names both the field and the method, so a view missing from the layout is
    // reported along with what needed it.
    view = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'click'");
    target.btndo = Utils.castView(view, R.id.btndo, "field 'btndo'", Button.class);
    btnDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so click can tell the three sources apart.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lltime_duan, "method 'click'");
    timeSlotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lltime, "method 'click'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivlogo = null;
    target.tvname = null;
    target.tvintro = null;
    target.tvtime = null;
    target.tvtime_duan = null;
    target.edtreason = null;
    target.btndo = null;

    // Listeners are removed before the references are dropped, so later taps cannot reach the
    // cleared activity.
    btnDoView.setOnClickListener(null);
    btnDoView = null;
    timeSlotView.setOnClickListener(null);
    timeSlotView = null;
    dateView.setOnClickListener(null);
    dateView = null;
  }
}
