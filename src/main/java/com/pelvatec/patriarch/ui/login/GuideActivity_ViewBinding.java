/*
 * Connects a GuideActivity to its inflated layout. The constructor finds the pager, the btndo text
 * view and the in_ll layout under source and stores them in the activity's fields, then sends
 * btndo taps to click(). unbind() undoes each of these steps and may run only once per binding.
 */
package com.pelvatec.patriarch.ui.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;
    /**
     * Kept so that unbind takes the listener off the same view it was set on.
     */
    private View btndoView;

    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        target.guide_ViewPager =
                Utils.findRequiredViewAsType(source, R.id.guide_ViewPager, "field 'guide_ViewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'click'");
        target.btndo = Utils.castView(view, R.id.btndo, "field 'btndo'", TextView.class);
        btndoView = view;
        // ButterKnife's debouncing listener ignores taps until the main thread re-enables it after
        // a delivered one, so a quick double tap calls click() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
        target.mIn_ll =
                Utils.findRequiredViewAsType(source, R.id.in_ll, "field 'mIn_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        // Because target is nulled right after this check, any second unbind fails here.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guide_ViewPager = null;
        target.btndo = null;
        target.mIn_ll = null;

        // Clearing the listener drops the anonymous class's hold on target, so the view no longer
        // keeps the activity reachable.
        btndoView.setOnClickListener(null);
        btndoView = null;
    }
}
