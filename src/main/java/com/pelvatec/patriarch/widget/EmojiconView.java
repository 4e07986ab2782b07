/*
 * Places an EmojiconsFragment inside this frame once the frame is attached to a window.
 */
package com.pelvatec.patriarch.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.github.rockerhieu.emojicon.EmojiconsFragment;

/**
 * The emoji panel: hosts an EmojiconsFragment (needs an id); a tapped emoji goes to the activity's
 * OnEmojiconClickedListener.
 */
public class EmojiconView extends FrameLayout {

    public EmojiconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needs a FragmentActivity context; any other throws ClassCastException.
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        // The lookup keeps a reattach, or a fragment restored after recreation, from adding a
        // second copy in this container.
        if (manager.findFragmentById(getId()) == null) {
            // Allows the commit even if attachment comes after the activity saved its state.
            manager.beginTransaction().replace(getId(), EmojiconsFragment.newInstance(false)).commitAllowingStateLoss();
        }
    }
}
