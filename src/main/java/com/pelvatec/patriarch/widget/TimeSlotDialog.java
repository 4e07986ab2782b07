/*
 * Wraps LoopPicker with three fixed labels and forwards the chosen index, together with this
 * object, to an optional listener.
 */
package com.pelvatec.patriarch.widget;

import android.app.Activity;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.loopview.LoopPicker;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks the part of a day: 0 morning, 1 afternoon, 2 the whole day.
 */
public class TimeSlotDialog {

    public interface OnSelectListener {
        void onSelect(TimeSlotDialog dialog, int position);
    }

    private final Activity activity;
    private OnSelectListener listener;

    public TimeSlotDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        // List order fixes the reported indexes, so reordering these labels changes what 0, 1 and
        // 2 mean.
        ArrayList<String> slots = new ArrayList<>(Arrays.asList(activity.getString(R.string.am),
                activity.getString(R.string.pm), activity.getString(R.string.allday)));
        // The wheel always opens on index 0; a new picker is made on every show.
        new LoopPicker(activity, 0, slots, index -> {
            if (listener != null) {
                listener.onSelect(this, index);
            }
        }).show();
    }
}
