package com.pelvatec.patriarch.widget.loopview;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * Picks one of a list of texts in a dialog, starting at the given index; the pick goes to the
 * listener.
 */
public class LoopPicker {
    public interface OnSelectListener {
        void onSelected(int index);
    }

    private final Context context;
    private final int selected;
    private final ArrayList<String> items;
    private final OnSelectListener listener;

    public LoopPicker(Context context, int selected, ArrayList<String> items, OnSelectListener listener) {
        this.context = context;
        this.selected = selected;
        this.items = items;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items.toArray(new String[0]), selected, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onSelected(which);
                })
                .show();
    }
}
