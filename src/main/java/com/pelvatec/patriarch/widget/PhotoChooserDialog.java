/*
 * Built once in the constructor from its layout; the camera and album rows go through choose,
 * while the cancel row only closes the sheet.
 */
package com.pelvatec.patriarch.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatec.patriarch.R;

/**
 * A sheet at the bottom of the screen: take a photo (item 0), choose from the album (item 1), or
 * cancel.
 */
public class PhotoChooserDialog extends Dialog {

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int which);
    }

    public PhotoChooserDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_photo_chooser);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width and wrapped height, set after the content, make the window span the bottom
        // edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_camera).setOnClickListener(v -> choose(v, 0));
        findViewById(R.id.tv_album).setOnClickListener(v -> choose(v, 1));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void choose(View view, int which) {
        // The sheet closes before the listener runs, and with no listener a row tap only closes
        // it.
        dismiss();
        if (listener != null) listener.onItemClick(view, which);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
