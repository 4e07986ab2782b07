/*
 * Connects the number label, code input and next button of ChangeMobileSecondActivity to their
 * views and keeps the button so unbind can detach its listener. A second unbind call throws.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.ClearEditText;

/**
 * Description: 修改手机号码第二步
 */

public class ChangeMobileSecondActivity_ViewBinding implements Unbinder {

    private ChangeMobileSecondActivity target;

    private View nextButtonView;

    /**
     * Binds the number label, code input and next button; the button calls click.
     */
    public ChangeMobileSecondActivity_ViewBinding(final ChangeMobileSecondActivity target, View source) {
        this.target = target;

        target.tvaccountNo = Utils.findRequiredViewAsType(source, R.id.tvaccountNo, "field 'tvaccountNo'", TextView.class);
        target.et_vcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'et_vcode'", ClearEditText.class);
        View view = Utils.findRequiredView(source, R.id.btnnext, "field 'btnnext' and method 'click'");
        target.btnnext = Utils.castView(view, R.id.btnnext, "field 'btnnext'", Button.class);
        nextButtonView = view;
        // The debouncing listener forwards the tap to the activity's click method without passing
        // the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken so the fields can be cleared after this.target is set to null.
        ChangeMobileSecondActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvaccountNo = null;
        target.et_vcode = null;
        target.btnnext = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
