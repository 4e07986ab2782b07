// Stand-in for LQRNineGridImageView (com.lqr.ninegridimageview), written for this app's calls.
package com.lqr.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** Lays out up to 9 images in a square grid (1 column for 1 image, 2 for 2-4, 3 for 5-9). */
public class LQRNineGridImageView<T> extends ViewGroup {
    private static final int MAX = 9;
    private LQRNineGridImageViewAdapter<T> adapter;
    private List<T> data = new ArrayList<>();
    private final int gap;
    private int columns = 1, rows = 1, cell;

    public LQRNineGridImageView(Context context) {
        this(context, null);
    }

    public LQRNineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LQRNineGridImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gap = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(LQRNineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public void setImagesData(List<T> list) {
        data = new ArrayList<>();
        if (list != null) data.addAll(list.subList(0, Math.min(MAX, list.size())));
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        int n = data.size();
        columns = n <= 1 ? 1 : n <= 4 ? 2 : 3;
        rows = Math.max(1, (n + columns - 1) / columns);
        if (adapter == null) return;
        for (int i = 0; i < n; i++) {
            ImageView iv = adapter.generateImageView(getContext());
            addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            adapter.onDisplayImage(getContext(), iv, data.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        cell = Math.max(0, (inner - gap * (columns - 1)) / columns);
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + (rows - 1) * gap;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) height = MeasureSpec.getSize(heightMeasureSpec);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, spec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        int used = rows * cell + (rows - 1) * gap;
        int top = getPaddingTop() + Math.max(0, (b - t - getPaddingTop() - getPaddingBottom() - used) / 2);
        // The first row holds the remainder and is centred when it has fewer images than the others.
        int first = n - (rows - 1) * columns;
        for (int i = 0; i < n; i++) {
            int row = i < first ? 0 : 1 + (i - first) / columns;
            int col = i < first ? i : (i - first) % columns;
            int offset = i < first ? (columns - first) * (cell + gap) / 2 : 0;
            int left = getPaddingLeft() + offset + col * (cell + gap);
            int y = top + row * (cell + gap);
            View child = getChildAt(i);
            child.layout(left, y, left + cell, y + cell);
        }
    }
}
