/*
 * Finds the WebView by id in the activity's view and assigns it to the webview field, throwing if
 * it is missing or is not a WebView. unbind nulls that field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class PayWebActivity_ViewBinding implements Unbinder {
  private PayWebActivity target;

  public PayWebActivity_ViewBinding(PayWebActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    PayWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
