/*
 * Connects ChangePwdFirstActivity to its views. edtpwd and btndo are looked up in the source view,
 * btndo taps go to target.click() through a debouncing listener, and unbind() clears both fields
 * and the listener.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.ClearEditText;

public class ChangePwdFirstActivity_ViewBinding implements Unbinder {

    private ChangePwdFirstActivity target;

    /**
     * Held so unbind() can remove the listener that the constructor set.
     */
    private View clickView;

    public ChangePwdFirstActivity_ViewBinding(ChangePwdFirstActivity target, View source) {
        this.target = target;

        target.edtpwd = Utils.findRequiredViewAsType(source, R.id.edtpwd, "field 'edtpwd'", ClearEditText.class);
        clickView = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'click'");
        target.btndo = Utils.castView(clickView, R.id.btndo, "field 'btndo'", Button.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePwdFirstActivity target = this.target;
        // target doubles as the bound flag: it is nulled first, so a second unbind() finds null
        // and throws instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtpwd = null;
        target.btndo = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
