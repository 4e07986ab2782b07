/*
 * Binds AddFamilyActivity's views through ButterKnife. The constructor finds each annotated view
 * in source, stores it in the activity's field, and routes clicks on the sex, relation, date and
 * submit views to the activity's onClick. It wraps each in a DebouncingOnClickListener, which
 * ignores a second click arriving before the first is handled. findRequiredView throws if an id is
 * missing from the inflated layout. The submit button has no field on the activity and is kept
 * only in btndoView so unbind can clear its listener.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class AddFamilyActivity_ViewBinding implements Unbinder {

    private AddFamilyActivity target;
    /**
     * Clickable views held here so unbind can detach their listeners, apart from the references
     * the activity keeps in its own fields.
     */
    private View tvsexView;
    private View tvfamilytypeView;
    private View tvdateView;
    private View btndoView;

    public AddFamilyActivity_ViewBinding(final AddFamilyActivity target, View source) {
        this.target = target;

        target.edtname = Utils.findRequiredViewAsType(source, R.id.edtname, "field 'edtname'", EditText.class);
        target.llchild = Utils.findRequiredViewAsType(source, R.id.llchild, "field 'llchild'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tvsex, "field 'tvsex' and method 'onClick'");
        target.tvsex = Utils.castView(view, R.id.tvsex, "field 'tvsex'", TextView.class);
        tvsexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llparent = Utils.findRequiredViewAsType(source, R.id.llparent, "field 'llparent'", LinearLayout.class);
        target.edtphone = Utils.findRequiredViewAsType(source, R.id.edtphone, "field 'edtphone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvfamilytype, "field 'tvfamilytype' and method 'onClick'");
        target.tvfamilytype = Utils.castView(view, R.id.tvfamilytype, "field 'tvfamilytype'", TextView.class);
        tvfamilytypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvdate, "field 'tvdate' and method 'onClick'");
        target.tvdate = Utils.castView(view, R.id.tvdate, "field 'tvdate'", TextView.class);
        tvdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btndo, "method 'onClick'");
        btndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must run at most once: a second call finds target null and throws IllegalStateException. It
     * nulls the activity's view fields and detaches every click listener so the views no longer
     * reach the activity.
     */
    @Override
    public void unbind() {
        AddFamilyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtname = null;
        target.llchild = null;
        target.tvsex = null;
        target.llparent = null;
        target.edtphone = null;
        target.tvfamilytype = null;
        target.tvdate = null;

        tvsexView.setOnClickListener(null);
        tvsexView = null;
        tvfamilytypeView.setOnClickListener(null);
        tvfamilytypeView = null;
        tvdateView.setOnClickListener(null);
        tvdateView = null;
        btndoView.setOnClickListener(null);
        btndoView = null;
    }
}
