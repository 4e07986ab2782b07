// Stand-in for MarqueeViewLibrary (com.gongwen.marqueen), written for this app's calls.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
