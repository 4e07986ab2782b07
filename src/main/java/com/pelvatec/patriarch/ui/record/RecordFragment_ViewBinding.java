/*
 * Connects RecordFragment's annotated fields to views found in the inflated layout, and routes
 * clicks on the switch text and on the avatar to the fragment's click method. The constructor
 * assigns every field and keeps the two clickable views, so unbind can detach their listeners.
 * unbind clears everything once and throws on any later call.
 */
package com.pelvatec.patriarch.ui.record;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.refreshloadlistview.rrecyclerview.RrecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds RecordFragment's views by id and wires the avatar and switch clicks. Every view is
 * required, so a layout missing one of these ids fails at bind time.
 */
public class RecordFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as already cleared.
     */
    private RecordFragment target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View headImageView;

    private View switchView;

    public RecordFragment_ViewBinding(final RecordFragment target, View source) {
        this.target = target;

        // The description string names the field and the method and appears in the error raised
        // when the id is missing or the view has the wrong type.
        View view = Utils.findRequiredView(source, R.id.tvswitch, "field 'tvswitch' and method 'click'");
        target.tvswitch = Utils.castView(view, R.id.tvswitch, "field 'tvswitch'", TextView.class);
        switchView = view;
        // The debouncing listener ignores a rapid repeat tap; both listeners pass the view to
        // click, which branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The same local variable is reused for the avatar, after the switch view has been stored
        // in its own field.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'mHeadImage' and method 'click'");
        target.mHeadImage = Utils.castView(view, R.id.iv_head, "field 'mHeadImage'", CircleImageView.class);
        headImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mSubscriptionTitle = Utils.findRequiredViewAsType(source, R.id.subscription_title, "field 'mSubscriptionTitle'", TextView.class);
        target.mSubscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'mSubscribe'", RelativeLayout.class);
        target.tvborn = Utils.findRequiredViewAsType(source, R.id.tvborn, "field 'tvborn'", TextView.class);
        target.tvschooldate = Utils.findRequiredViewAsType(source, R.id.tvschooldate, "field 'tvschooldate'", TextView.class);

        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
        target.tvnodata = Utils.findRequiredViewAsType(source, R.id.tvnodata, "field 'tvnodata'", TextView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'",  RrecyclerView.class);
    }

    @Override
    public void unbind() {
        RecordFragment target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to views of a layout that is being
        // torn down.
        target.tvswitch = null;
        target.mHeadImage = null;
        target.mSubscriptionTitle = null;
        target.mSubscribe = null;
        target.tvborn = null;
        target.tvschooldate = null;
        target.mAppBar = null;

        target.mToolbar = null;

        target.llempty = null;
        target.tvnodata = null;

        target.recyclerView = null;

        // Removing the listeners ends the views' references to the fragment through them.
        headImageView.setOnClickListener(null);
        headImageView = null;
        switchView.setOnClickListener(null);
        switchView = null;
    }
}
