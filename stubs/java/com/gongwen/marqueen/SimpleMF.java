// Stand-in for MarqueeViewLibrary (com.gongwen.marqueen), written for this app's calls.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/** One single-line TextView per item, showing the item (CharSequence) or its toString(). */
public class SimpleMF<E> extends MarqueeFactory<TextView, E> {
    public SimpleMF(Context context) {
        super(context);
    }

    @Override
    public TextView generateMarqueeItemView(E data) {
        TextView tv = new TextView(mContext);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(data instanceof CharSequence ? (CharSequence) data : String.valueOf(data));
        return tv;
    }
}
