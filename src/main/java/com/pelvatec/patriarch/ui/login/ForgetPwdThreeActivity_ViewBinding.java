/*
 * Binds ForgetPwdThreeActivity's password field, btnnext and the cb_eye checkbox from the source
 * view, and routes btnnext taps to target.click(). unbind() clears all three fields and the
 * listener, and throws if called again.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.ClearEditText;

public class ForgetPwdThreeActivity_ViewBinding implements Unbinder {

    private ForgetPwdThreeActivity target;

    private View clickView;

    public ForgetPwdThreeActivity_ViewBinding(ForgetPwdThreeActivity target, View source) {
        this.target = target;

        target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", ClearEditText.class);
        // btnnext is found once here, and that same view is cast for the field and given the
        // listener, so the field and clickView always refer to the same button.
        clickView = Utils.findRequiredView(source, R.id.btnnext, "field 'btnnext' and method 'click'");
        target.btnnext = Utils.castView(clickView, R.id.btnnext, "field 'btnnext'", Button.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
        target.cb_eye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cb_eye'", CheckBox.class);
    }

    @Override
    public void unbind() {
        ForgetPwdThreeActivity target = this.target;
        // A second call throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtPwd = null;
        target.btnnext = null;
        target.cb_eye = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
