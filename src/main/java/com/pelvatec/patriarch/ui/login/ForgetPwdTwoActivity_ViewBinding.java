/*
 * The constructor fills the activity's fields from the source view and attaches the tap listener.
 * unbind() reverses both at once, and a second call fails with an IllegalStateException.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.pelvatec.patriarch.R;

/**
 * Binds the code field and btnnext, whose tap calls click().
 */
public class ForgetPwdTwoActivity_ViewBinding implements Unbinder {

    private ForgetPwdTwoActivity target;

    /**
     * Kept after the constructor only so unbind() can detach the listener from the same view.
     */
    private View clickView;

    public ForgetPwdTwoActivity_ViewBinding(ForgetPwdTwoActivity target, View source) {
        this.target = target;

        // Fails at bind time if edtvcode is missing or is not a VerificationCodeEditText, instead
        // of leaving the field null.
        target.edtvcode = Utils.findRequiredViewAsType(source, R.id.edtvcode, "field 'edtvcode'", VerificationCodeEditText.class);
        clickView = Utils.findRequiredView(source, R.id.btnnext, "field 'btnnext' and method 'click'");
        target.btnnext = Utils.castView(clickView, R.id.btnnext, "field 'btnnext'", Button.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdTwoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtvcode = null;
        target.btnnext = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
