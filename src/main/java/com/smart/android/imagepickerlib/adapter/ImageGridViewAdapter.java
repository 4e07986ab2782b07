/*
 * Shows the given pictures in a grid and keeps the check boxes in step with ImagePicker's
 * selection. Every bind sets fresh click handlers that capture that cell's position and item. The
 * thumbnail forwards taps to the optional click listener. The check box either reverts with a
 * toast when the limit is reached or records the change through setImageSelected, so other
 * listeners hear of it.
 */
package com.smart.android.imagepickerlib.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.ImagePickerResources.IdResources;
import com.smart.android.imagepickerlib.ImagePickerResources.LayoutResources;
import com.smart.android.imagepickerlib.ImagePickerResources.StringResources;
import com.smart.android.imagepickerlib.bean.ImageItem;

import java.util.ArrayList;

/**
 * The picker's grid: a square thumbnail per picture, with a check box in multi mode. A check past
 * the picker's limit is undone with a toast.
 */
public class ImageGridViewAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Selection and settings are read from the shared picker on every bind, so they are always
     * current.
     */
    private final ImagePicker picker = ImagePicker.getInstance();
    private ArrayList<ImageItem> images = new ArrayList<>();
    private OnImageItemClickListener listener;

    public interface OnImageItemClickListener {
        void onImageItemClick(View view, ImageItem imageItem, int position);
    }

    public ImageGridViewAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        setItems(images);
    }

    public void setItems(ArrayList<ImageItem> images) {
        // A null list becomes an empty one, so the grid simply shows no cells.
        this.images = images != null ? images : new ArrayList<ImageItem>();
        notifyDataSetChanged();
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(LayoutResources.adapter_image_list_item_2, parent, false);
            // Each cell's height is a quarter of the grid width: a 1080 px wide grid gives 270 px
            // rows. Before layout the width is 0, and the cell keeps its inflated height.
            int size = parent.getWidth() / 4;
            if (size > 0) view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        final ImageItem item = images.get(position);
        ImageView thumb = view.findViewById(IdResources.iv_thumb);
        // Handlers are replaced on every bind, so a recycled view never calls back with an earlier
        // position or item.
        thumb.setOnClickListener(v -> {
            if (listener != null) listener.onImageItemClick(v, item, position);
        });
        final CheckBox checkBox = view.findViewById(IdResources.cb_check);
        checkBox.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        // The checked state is recomputed from the selection on each bind, because recycled views
        // keep the previous cell's state.
        checkBox.setChecked(picker.getSelectedImages().contains(item));
        checkBox.setOnClickListener(v -> {
            int limit = picker.getSelectLimit();
            // When the click listener runs, the box has already toggled, so isChecked is the new
            // state. With a limit of 9 and 9 selected, a tenth check is undone. Unchecking always
            // goes through, because the test needs isChecked to be true.
            if (checkBox.isChecked() && picker.getSelectedImageCount() >= limit) {
                Toast.makeText(activity, activity.getString(StringResources.select_limit, limit + ""), Toast.LENGTH_SHORT).show();
                checkBox.setChecked(false);
            } else {
                picker.setImageSelected(position, item, checkBox.isChecked());
            }
        });
        picker.getImageLoader().displayImage(activity, item.path, thumb, 0, 0);
        return view;
    }
}
