// Stand-in for LQRAdapterLibrary (com.lqr.adapter), written for this app's calls.
package com.lqr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class LQRViewHolder extends RecyclerView.ViewHolder {
    protected final Context mContext;
    private final SparseArray<View> views = new SparseArray<>();

    public LQRViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /** findViewById on the item view, cached per id. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            if (v != null) views.put(viewId, v);
        }
        return (V) v;
    }

    public View getConvertView() {
        return itemView;
    }

    public LQRViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public LQRViewHolder setViewVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
