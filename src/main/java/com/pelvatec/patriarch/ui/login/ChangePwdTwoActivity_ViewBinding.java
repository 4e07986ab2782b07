/*
 * Binds ChangePwdTwoActivity's two password fields and btndo from the source view and sends btndo
 * taps to target.click(). unbind() undoes this once and throws on a repeat call.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.ClearEditText;

public class ChangePwdTwoActivity_ViewBinding implements Unbinder {

    private ChangePwdTwoActivity target;

    private View clickView;

    public ChangePwdTwoActivity_ViewBinding(ChangePwdTwoActivity target, View source) {
        this.target = target;

        target.edtone = Utils.findRequiredViewAsType(source, R.id.edtone, "field 'edtone'", ClearEditText.class);
        target.edttwo = Utils.findRequiredViewAsType(source, R.id.edttwo, "field 'edttwo'", ClearEditText.class);
        // The description names both the field and the method, so if findRequiredView cannot find
        // btndo, the error it raises mentions both.
        clickView = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'click'");
        target.btndo = Utils.castView(clickView, R.id.btndo, "field 'btndo'", Button.class);
        // Taps pass through DebouncingOnClickListener, which drops rapid repeat taps before they
        // reach click().
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePwdTwoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtone = null;
        target.edttwo = null;
        target.btndo = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
