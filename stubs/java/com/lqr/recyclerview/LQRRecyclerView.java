// Stand-in for LQRRecyclerView (com.lqr.recyclerview), written for this app's calls.
package com.lqr.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * RecyclerView with a default vertical LinearLayoutManager, used when neither RecyclerView's own
 * app:layoutManager (+ app:spanCount) nor rv_type gives one. Optional XML attributes (app
 * namespace, read by local name; aapt needs them declared in a declare-styleable): rv_type =
 * "linear" | "grid" | "staggered", rv_column = span count (default 1), rv_orientation =
 * "vertical" | "horizontal".
 */
public class LQRRecyclerView extends RecyclerView {
    private OnScrollListenerExtension scrollExtension;

    public LQRRecyclerView(Context context) {
        this(context, null);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        String type = attr(attrs, "rv_type");
        int columns = 1;
        try {
            if (attr(attrs, "rv_column") != null) columns = Math.max(1, Integer.parseInt(attr(attrs, "rv_column")));
        } catch (NumberFormatException ignored) {
        }
        String o = attr(attrs, "rv_orientation");
        int orientation = "horizontal".equalsIgnoreCase(o) || "0".equals(o) ? HORIZONTAL : VERTICAL;
        if ("grid".equalsIgnoreCase(type)) {
            setLayoutManager(new GridLayoutManager(context, columns, orientation, false));
        } else if ("staggered".equalsIgnoreCase(type)) {
            setLayoutManager(new StaggeredGridLayoutManager(columns, orientation));
        } else if (type != null || getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, orientation, false));
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (scrollExtension != null) scrollExtension.onScrollStateChanged(rv, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (scrollExtension != null) scrollExtension.onScrolled(rv, dx, dy);
            }
        });
    }

    /** The value of the attribute with this local name (any namespace), or null. */
    private static String attr(AttributeSet attrs, String name) {
        if (attrs == null) return null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeValue(i);
        }
        return null;
    }

    /** Jumps so that the item at position is visible (at the top when possible). */
    public void moveToPosition(int position) {
        if (position < 0 || getAdapter() == null || position >= getAdapter().getItemCount()) return;
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        else scrollToPosition(position);
    }

    public void smoothMoveToPosition(int position) {
        if (position < 0 || getAdapter() == null || position >= getAdapter().getItemCount()) return;
        smoothScrollToPosition(position);
    }

    public void setOnScrollListenerExtension(OnScrollListenerExtension listener) {
        scrollExtension = listener;
    }

    public interface OnScrollListenerExtension {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }
}
