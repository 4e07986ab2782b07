/*
 * Binds MessageFragment's message list and empty-state layout from a root view into the fragment's
 * fields, and clears them again on unbind.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelvatec.patriarch.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.mRvMsg = Utils.findRequiredViewAsType(source, R.id.rvMsg, "field 'mRvMsg'", LQRRecyclerView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind call fails here, because the first call sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMsg = null;
    target.llempty = null;
  }
}
