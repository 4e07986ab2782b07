// Stand-in for LQRAdapterLibrary (com.lqr.adapter), written for this app's calls.
package com.lqr.adapter;

import android.view.MotionEvent;
import android.view.View;

public interface OnItemTouchListener {
    boolean onItemTouch(LQRViewHolder helper, View childView, MotionEvent event, int position);
}
