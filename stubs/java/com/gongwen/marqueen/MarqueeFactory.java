// Stand-in for MarqueeViewLibrary (com.gongwen.marqueen), written for this app's calls.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Builds one item view per data element for a {@link MarqueeView}. */
public abstract class MarqueeFactory<V extends View, E> {
    protected final Context mContext;
    private final List<V> views = new ArrayList<>();
    private final List<E> data = new ArrayList<>();
    private MarqueeView<V, E> marqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public abstract V generateMarqueeItemView(E data);

    public void setData(List<E> list) {
        data.clear();
        views.clear();
        if (list != null) {
            for (E e : list) {
                data.add(e);
                views.add(generateMarqueeItemView(e));
            }
        }
        if (marqueeView != null) marqueeView.refreshViews();
    }

    public List<V> getMarqueeViews() {
        return Collections.unmodifiableList(views);
    }

    public List<E> getData() {
        return Collections.unmodifiableList(data);
    }

    void attach(MarqueeView<V, E> view) {
        marqueeView = view;
    }
}
