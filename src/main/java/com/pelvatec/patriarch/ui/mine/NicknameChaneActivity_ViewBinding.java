/*
 * Binds NicknameChaneActivity's edit field from the inflated view and clears it in unbind, which
 * throws if called twice.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.ClearEditText;

public class NicknameChaneActivity_ViewBinding implements Unbinder {
  private NicknameChaneActivity target;

  public NicknameChaneActivity_ViewBinding(NicknameChaneActivity target, View source) {
    this.target = target;

    target.edtname = Utils.findRequiredViewAsType(source, R.id.edtname, "field 'edtname'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    NicknameChaneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtname = null;
  }
}
