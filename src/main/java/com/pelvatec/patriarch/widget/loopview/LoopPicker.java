/*
 * An AlertDialog holding a NumberPicker whose values are the item indexes, displayed with the item
 * texts.
 */
package com.pelvatec.patriarch.widget.loopview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * A dialog with a looping wheel of items, opened on the selected one; OK reports the index chosen.
 */
public class LoopPicker extends AlertDialog {

    public interface OnSelectListener {
        void onSelected(int index);
    }

    public LoopPicker(Context context, int selected, ArrayList<String> items, OnSelectListener listener) {
        super(context);
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(0);
        // Math.max keeps the range valid for an empty list; three items give values 0 to 2.
        wheel.setMaxValue(Math.max(0, items.size() - 1));
        wheel.setDisplayedValues(items.toArray(new String[0]));
        wheel.setWrapSelectorWheel(true);
        // The start index is clamped: 5 with three items becomes 2, and -1 becomes 0.
        wheel.setValue(Math.max(0, Math.min(selected, items.size() - 1)));
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setView(wheel);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> { });
        // The value is read when OK is pressed, so the listener must be non-null; Cancel only
        // closes the dialog.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> listener.onSelected(wheel.getValue()));
    }
}
