/*
 * Wires the three area views of ChangeAreaActivity to its onClick through ButterKnife debouncing
 * listeners and keeps the views so unbind can detach them. unbind must be called at most once: a
 * second call throws because target is already null.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class ChangeAreaActivity_ViewBinding implements Unbinder {

    private ChangeAreaActivity target;

    /**
     * Kept only so unbind can remove the listener and drop the reference.
     */
    private View chianView;
    private View twView;
    private View usaView;

    public ChangeAreaActivity_ViewBinding(final ChangeAreaActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.tvchian, "method 'onClick'");
        chianView = view;
        // All three listeners forward the tapped view, and onClick tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvtw, "method 'onClick'");
        twView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvusa, "method 'onClick'");
        usaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        chianView.setOnClickListener(null);
        chianView = null;

        twView.setOnClickListener(null);
        twView = null;

        usaView.setOnClickListener(null);
        usaView = null;
    }
}
