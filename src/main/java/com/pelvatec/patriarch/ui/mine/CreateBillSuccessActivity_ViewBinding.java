/*
 * Connects CreateBillSuccessActivity's two buttons to its onClick and disconnects them again on
 * unbind. findRequiredView throws if btn1 or btn2 is missing from the layout. Neither button is
 * stored on the activity; the binding keeps its own references only so it can remove the listeners
 * later.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

/**
 * ButterKnife binding for the two buttons. Both clicks go through onClick, debounced so a quick
 * double tap is handled once.
 */
public class CreateBillSuccessActivity_ViewBinding implements Unbinder {

    private CreateBillSuccessActivity target;
    private View btn1View;
    private View btn2View;

    public CreateBillSuccessActivity_ViewBinding(final CreateBillSuccessActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.btn1, "method 'onClick'");
        btn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn2, "method 'onClick'");
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because the first call cleared target. Removing
     * the listeners means the button views no longer reach the activity.
     */
    @Override
    public void unbind() {
        CreateBillSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
    }
}
