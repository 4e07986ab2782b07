/*
 * Binds ten views of ActDetailsActivity by id and sets no listeners; the activity sets btndo's
 * click handler itself in initViews. unbind() nulls the same ten fields and throws if it is called
 * a second time.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class ActDetailsActivity_ViewBinding implements Unbinder {
    private ActDetailsActivity target;

    /**
     * target is not final, because no listener class here captures it.
     */
    public ActDetailsActivity_ViewBinding(ActDetailsActivity target, View source) {
        this.target = target;

        target.ivlogo =
                Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
        target.tvtitle =
                Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.tvdate =
                Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
        target.tvaddr =
                Utils.findRequiredViewAsType(source, R.id.tvaddr, "field 'tvaddr'", TextView.class);
        target.tvnum =
                Utils.findRequiredViewAsType(source, R.id.tvnum, "field 'tvnum'", TextView.class);
        target.tvprice =
                Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", TextView.class);
        // The layout id tvunit_one feeds the field tvunit1, so a rename must change both sides.
        target.tvunit1 =
                Utils.findRequiredViewAsType(source, R.id.tvunit_one, "field 'tvunit1'", TextView.class);
        target.tvunit2 =
                Utils.findRequiredViewAsType(source, R.id.tvunit2, "field 'tvunit2'", TextView.class);
        target.tvcontent =
                Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
        // Looked up as a Button, so a btndo of another view type in this layout fails with a cast
        // error during binding.
        target.btndo =
                Utils.findRequiredViewAsType(source, R.id.btndo, "field 'btndo'", Button.class);
    }

    @Override
    public void unbind() {
        ActDetailsActivity target = this.target;
        // target is nulled right after this check, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, the activity's view fields are null until a new binding sets them.
        target.ivlogo = null;
        target.tvtitle = null;
        target.tvdate = null;
        target.tvaddr = null;
        target.tvnum = null;
        target.tvprice = null;
        target.tvunit1 = null;
        target.tvunit2 = null;
        target.tvcontent = null;
        target.btndo = null;
    }
}
