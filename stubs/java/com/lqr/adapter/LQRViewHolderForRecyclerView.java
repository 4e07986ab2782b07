// Stand-in for LQRAdapterLibrary (com.lqr.adapter), written for this app's calls.
package com.lqr.adapter;

import android.content.Context;
import android.view.View;

public class LQRViewHolderForRecyclerView extends LQRViewHolder {
    public LQRViewHolderForRecyclerView(Context context, View itemView) {
        super(context, itemView);
    }
}
