/*
 * Wraps a ListView over the given adapter in a full-width popup and forwards row taps to an
 * optional listener. The caller sets the height with setPopupHeight before showing it, and scrolls
 * to the chosen row with setSelectedPosition. The adapter's own selected marker is kept
 * separately.
 */
package com.smart.android.imagepickerlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * The list of picture folders, over the grid above its footer bar.
 */
public class FolderPopupWindow extends PopupWindow {

    private final ListView listView;
    private OnFolderSelectListener listener;

    public interface OnFolderSelectListener {
        void onFolderSelect(AdapterView<?> parent, View view, int position, long id);
    }

    public FolderPopupWindow(Context context, BaseAdapter adapter) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onFolderSelect(parent, view, position, id);
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // tap outside the popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x88000000));
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    /** Leaves room for the footer bar of this height at the bottom of the screen. */
    public void setPopupHeight(int footerHeight) {
        // The height is the screen height from the display metrics minus the footer: 1920 - 150 =
        // 1770 px.
        setHeight(listView.getResources().getDisplayMetrics().heightPixels - footerHeight);
    }

    public void setSelectedPosition(int position) {
        // Scrolls the list to that row. It does not change the adapter's selected index.
        listView.setSelection(position);
    }
}
