/*
 * The constructor runs each lookup in field order and keeps both clickable views in private
 * fields. This lets unbind remove their listeners after it has nulled the activity's fields. A
 * second unbind throws.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.ClearEditText;

/**
 * Binds LoginActivity's fields and sends taps on btn_login and tv_forget_password to click(View).
 * Every lookup is required, so a missing id throws while binding.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View btnLoginView;
    /**
     * Held only here, because unbind needs the view itself to clear its listener.
     */
    private View forgetPwdView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.rg =
                Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.llmobilecode =
                Utils.findRequiredViewAsType(source, R.id.llmobilecode, "field 'llmobilecode'", LinearLayout.class);
        target.ll_account =
                Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
        target.mAccount =
                Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccount'", ClearEditText.class);
        target.mPassword =
                Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", ClearEditText.class);
        // The description names both the field and the method, so a failed lookup reports both
        // uses of this id.
        View view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'click'");
        target.btn_login =
                Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        btnLoginView = view;
        // Debounced: further taps are ignored until the main thread re-enables the listener, which
        // stops a double tap from starting two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view so click can switch on its id.
                target.click(v);
            }
        });
        // A separate local variable, because view still refers to the login button whose listener
        // was just set.
        View view1 = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mForgetPwd' and method 'click'");
        target.mForgetPwd =
                Utils.castView(view1, R.id.tv_forget_password, "field 'mForgetPwd'", TextView.class);
        forgetPwdView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners call the same click(View). The id of v tells login apart from
                // forgot-password.
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // target is nulled right after this check, so a repeated unbind throws instead of clearing
        // twice.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg = null;
        target.llmobilecode = null;
        target.ll_account = null;
        target.mAccount = null;
        target.mPassword = null;
        target.btn_login = null;
        target.mForgetPwd = null;

        // Removing the listeners releases the anonymous classes that hold target.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
    }
}
