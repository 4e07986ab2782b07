/*
 * Binds tvphone and sends taps on llphone and tvpwd to onclick(View). The two clickable views have
 * no fields in the activity, so this class keeps them itself for unbind to clear.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
    private AccountManagerActivity target;
    private View llPhoneView;
    private View tvPwdView;

    public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
        this.target = target;

        target.tvphone =
                Utils.findRequiredViewAsType(source, R.id.tvphone, "field 'tvphone'", TextView.class);
        // The description names only the method, because no activity field takes this view.
        View view = Utils.findRequiredView(source, R.id.llphone, "method 'onclick'");
        llPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.tvpwd, "method 'onclick'");
        tvPwdView = view1;
        // Same debounced listener and method as llphone; onclick tells the two apart by view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AccountManagerActivity target = this.target;
        // Nulling target below makes any second call fail this check.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvphone = null;

        // Clearing the listeners releases the anonymous classes that hold the activity.
        llPhoneView.setOnClickListener(null);
        llPhoneView = null;
        tvPwdView.setOnClickListener(null);
        tvPwdView = null;
    }
}
