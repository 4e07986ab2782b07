/*
 * Butter Knife binding for ChatGroupFragment: the constructor finds the required rvChat view in
 * the inflated layout and stores it on the fragment, and unbind clears it again. A second unbind
 * throws because the first call has already nulled target.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelvatec.patriarch.R;

public class ChatGroupFragment_ViewBinding implements Unbinder {
    private ChatGroupFragment target;

    public ChatGroupFragment_ViewBinding(ChatGroupFragment target, View source) {
        this.target = target;
        target.rvChat = Utils.findRequiredViewAsType(source, R.id.rvChat, "field 'rvChat'",
            LQRRecyclerView.class);
    }

    @Override
    public void unbind() {
        ChatGroupFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvChat = null;
    }
}
