// Stand-in for LQRAdapterLibrary (com.lqr.adapter), written for this app's calls.
package com.lqr.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {
    void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position);
}
