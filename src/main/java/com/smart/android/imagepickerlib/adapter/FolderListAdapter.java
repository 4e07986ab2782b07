/*
 * Backs the folder list. Each row shows the folder's cover through ImagePicker's image loader, its
 * name and its picture count, and the row at selectedIndex is drawn selected. setItems and
 * setSelectedIndex both call notifyDataSetChanged, so the list redraws at once. The adapter keeps
 * the list it is given, not a copy.
 */
package com.smart.android.imagepickerlib.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.ImagePickerResources.IdResources;
import com.smart.android.imagepickerlib.ImagePickerResources.LayoutResources;
import com.smart.android.imagepickerlib.ImagePickerResources.StringResources;
import com.smart.android.imagepickerlib.bean.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders of pictures: cover, name and count; the selected one is marked.
 */
public class FolderListAdapter extends BaseAdapter {

    private final Activity activity;
    private List<ImageFolder> folders = new ArrayList<>();
    private int selectedIndex;

    public FolderListAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;
        setItems(folders);
    }

    public void setItems(List<ImageFolder> folders) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.folders = folders != null ? folders : new ArrayList<ImageFolder>();
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates only when no recycled view is given. Every field below is set on each call,
            // so a recycled row shows no stale data.
            view = LayoutInflater.from(activity).inflate(LayoutResources.adapter_folder_list_item, parent, false);
        }
        ImageFolder folder = folders.get(position);
        ((TextView) view.findViewById(IdResources.tv_folder_name)).setText(folder.name);
        ((TextView) view.findViewById(IdResources.tv_image_count))
                .setText(activity.getString(StringResources.folder_image_count, folder.images.size() + ""));
        // The selected state gives the row its chosen look, and it is reset for every row on each
        // bind.
        view.setSelected(position == selectedIndex);
        // Folders built by ImageDataSource always have a cover, since each gets its first item. An
        // image loader must already be set on ImagePicker, or this throws NullPointerException.
        ImagePicker.getInstance().getImageLoader().displayImage(activity, folder.cover.path,
                view.findViewById(IdResources.iv_thumb), 0, 0);
        return view;
    }
}
