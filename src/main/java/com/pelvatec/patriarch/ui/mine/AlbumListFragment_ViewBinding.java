/*
 * ButterKnife binding that assigns the empty-state view to llempty and clears it on unbind.
 * findRequiredViewAsType throws if the view is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class AlbumListFragment_ViewBinding implements Unbinder {
    private AlbumListFragment target;

    public AlbumListFragment_ViewBinding(AlbumListFragment target, View source) {
        this.target = target;

        target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AlbumListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llempty = null;
    }
}
