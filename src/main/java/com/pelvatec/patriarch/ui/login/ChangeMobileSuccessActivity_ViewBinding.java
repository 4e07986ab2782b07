/*
 * Wires ChangeMobileSuccessActivity to its layout. The constructor looks up tvtype, tvcontent and
 * btnlogin in the source view, stores them on the target, and sends btnlogin taps to
 * target.click(). unbind() reverses this once by clearing the fields and the listener, and a
 * second call throws.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class ChangeMobileSuccessActivity_ViewBinding implements Unbinder {

    private ChangeMobileSuccessActivity target;

    /**
     * Kept because it is both the btnlogin field's view and the view holding the listener, so
     * unbind() can detach the listener from it.
     */
    private View clickView;

    public ChangeMobileSuccessActivity_ViewBinding(ChangeMobileSuccessActivity target, View source) {
        this.target = target;

        target.tvtype = Utils.findRequiredViewAsType(source, R.id.tvtype, "field 'tvtype'", TextView.class);
        target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
        clickView = Utils.findRequiredView(source, R.id.btnlogin, "field 'btnlogin' and method 'click'");
        target.btnlogin = Utils.castView(clickView, R.id.btnlogin, "field 'btnlogin'", Button.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeMobileSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvtype = null;
        target.tvcontent = null;
        target.btnlogin = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
