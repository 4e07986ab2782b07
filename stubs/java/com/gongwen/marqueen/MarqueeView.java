// Stand-in for MarqueeViewLibrary (com.gongwen.marqueen), written for this app's calls.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

/** A ViewFlipper over the factory's views that scrolls them upwards every 3 s. */
public class MarqueeView<V extends View, E> extends ViewFlipper {
    private MarqueeFactory<V, E> factory;
    private OnItemClickListener<V, E> onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * The flip interval and animations are fixed here. The library's MarqueeView also reads its in
     * and out animations and their duration from layout attributes, which this stub ignores.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    public void setMarqueeFactory(MarqueeFactory<V, E> factory) {
        if (this.factory != null) this.factory.attach(null);
        this.factory = factory;
        if (factory != null) factory.attach(this);
        refreshViews();
    }

    public void setOnItemClickListener(OnItemClickListener<V, E> listener) {
        onItemClickListener = listener;
    }

    void refreshViews() {
        boolean flipping = isFlipping();
        stopFlipping();
        removeAllViews();
        if (factory == null) return;
        List<V> views = factory.getMarqueeViews();
        final List<E> data = factory.getData();
        for (int i = 0; i < views.size(); i++) {
            final V v = views.get(i);
            final int position = i;
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            v.setOnClickListener(x -> {
                if (onItemClickListener != null) onItemClickListener.onItemClickListener(v, data.get(position), position);
            });
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (flipping && views.size() > 1) startFlipping();
    }
}
