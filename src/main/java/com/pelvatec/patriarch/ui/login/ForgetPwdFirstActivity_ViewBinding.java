/*
 * Connects ForgetPwdFirstActivity's btnnext taps to target.click(). No view field is stored on the
 * activity, so unbind() only has to detach the listener, and it can run just once.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class ForgetPwdFirstActivity_ViewBinding implements Unbinder {

    private ForgetPwdFirstActivity target;

    private View clickView;

    public ForgetPwdFirstActivity_ViewBinding(ForgetPwdFirstActivity target, View source) {
        this.target = target;

        // The description names only the method because btnnext is looked up for its click and
        // never assigned to a field.
        clickView = Utils.findRequiredView(source, R.id.btnnext, "method 'click'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdFirstActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
