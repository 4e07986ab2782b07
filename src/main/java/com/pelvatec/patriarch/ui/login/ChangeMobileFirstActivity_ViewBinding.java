/*
 * Connects the four text fields and the next button of ChangeMobileFirstActivity to their views
 * and sends taps on the next button and the area row to its onclick. unbind clears the activity's
 * fields and both listeners and throws if called a second time.
 */
package com.pelvatec.patriarch.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

/**
 * Description: 原手机号码
 */

public class ChangeMobileFirstActivity_ViewBinding implements Unbinder {

    private ChangeMobileFirstActivity target;

    private View nextButtonView;
    private View areaView;

    public ChangeMobileFirstActivity_ViewBinding(final ChangeMobileFirstActivity target, View source) {
        this.target = target;
        target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
        target.tvmobile = Utils.findRequiredViewAsType(source, R.id.tvmobile, "field 'tvmobile'", TextView.class);
        target.tvarea = Utils.findRequiredViewAsType(source, R.id.tvarea, "field 'tvarea'", TextView.class);
        target.tvarea_num = Utils.findRequiredViewAsType(source, R.id.tvarea_num, "field 'tvarea_num'", TextView.class);
        // One lookup serves both the button field and its click listener.
        View view  = Utils.findRequiredView(source, R.id.btnnext, "field 'btnnext' and method 'onclick'");
        target.btnnext = Utils.castView(view, R.id.btnnext, "field 'btnnext'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The area row has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.llarea, "method 'onclick'");
        areaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken so the fields can be cleared after this.target is set to null.
        ChangeMobileFirstActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvcontent = null;
        target.tvmobile = null;
        target.tvarea = null;
        target.tvarea_num = null;
        target.btnnext = null;

        // Listeners are removed so the views no longer call back into the activity.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;

        areaView.setOnClickListener(null);
        areaView = null;
    }
}
