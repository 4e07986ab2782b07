/*
 * Shows images as square grid cells, each with a checkbox, a selection-order number and a mask,
 * and keeps each cell in step with two selection sources. The first is the shared ImagePicker's
 * selected list, which sets the order numbers and enforces the selection limit. The second is a
 * key map passed in by the caller, keyed by device id plus the uppercased MD5 hex of the image
 * name. Images found only in the key map show a fixed checked icon and the mask, and cannot be
 * picked. Every checkbox click updates the picker, redraws every cell and then notifies the
 * optional check listener. Cell height is worked out once from the GridLayoutManager's width and
 * span count, so the RecyclerView must use that layout manager.
 */
package com.smart.android.imagepickerlib.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.ImagePickerResources.DrawableResources;
import com.smart.android.imagepickerlib.ImagePickerResources.IdResources;
import com.smart.android.imagepickerlib.ImagePickerResources.LayoutResources;
import com.smart.android.imagepickerlib.ImagePickerResources.StringResources;
import com.smart.android.imagepickerlib.bean.ImageItem;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Its GridLayoutManager supplies the width and span count used to size each cell.
     */
    private RecyclerView recyclerView;
    private ArrayList<ImageItem> items;
    /**
     * Holds keys of the form deviceId + uppercase MD5 hex of the name, and only the keys are read.
     * The constructor replaces this initial map with its argument, which may be null; isSelected
     * treats null as empty.
     */
    private HashMap<String, Object> selectedKeys = new HashMap<>();

    private ImagePicker picker;
    /**
     * The list returned by the picker at construction. contains() sets the checkbox state and
     * indexOf() sets the order number.
     */
    private ArrayList<ImageItem> selectedItems;

    private OnItemCheckListener selectListener;
    private Context context;
    /**
     * Cached cell height in pixels. It stays 0 until a bind sees a positive grid width.
     */
    private int itemHeight;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds an ImageViewHolder.
        bindViewHolder((ImageViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    /**
     * Called after every checkbox click. needSelect is false only when the clicked image was
     * already in the key map.
     */
    public interface OnItemCheckListener {
        void onItemCheck(View v, boolean needSelect, ImageItem item, int position);
    }

    /**
     * A null or empty image list is replaced by a new empty list, so getItemCount never reads
     * null.
     */
    public ImageRecyclerAdapter(Context context, RecyclerView recyclerView, ArrayList<ImageItem> images, HashMap<String, Object> selectedKeys) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.selectedKeys = selectedKeys;
        if (images != null && images.size() != 0) {
            items = images;
        } else {
            items = new ArrayList<>();
        }
        picker = ImagePicker.getInstance();
        selectedItems = picker.getSelectedImages();
    }

    /**
     * Applies the same null or empty normalisation as the constructor, then redraws every cell.
     */
    public void setItems(ArrayList<ImageItem> images) {
        if (images != null && images.size() != 0) {
            items = images;
        } else {
            items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutResources.adapter_image_list_item_2, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindViewHolder(final ImageViewHolder holder, final int position) {
        //测量每个item 的高
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        // Example: a grid 1080 px wide with 4 spans gives cells 270 px high. If the grid has not
        // been laid out yet, its width is 0, the height stays 0 and the next bind tries again.
        if (itemHeight <= 0) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int width = gridLayoutManager.getWidth();
            params.height = width/gridLayoutManager.getSpanCount();
            itemHeight = params.height;
        } else {
            params.height = itemHeight;
        }
        holder.rootView.setLayoutParams(params);

        final ImageItem item = items.get(position);
        // Only the picker's list drives the checkbox. Images found only in the key map appear
        // unchecked here and are marked through updateCheckState instead.
        holder.checkBox.setChecked(selectedItems.contains(item));

        //点击选中/取消选中图片
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the caller's key map, not the picker list.
                boolean selected = ImageRecyclerAdapter.this.isSelected(item.deviceId, item.name);
                boolean needSelect = true;
                // Images already in the key map cannot be chosen again: the box is forced off,
                // needSelect becomes false and the picker is left untouched.
                if (selected) {
                    holder.checkBox.setChecked(false);
                    needSelect = false;
                } else {
                    int limit = picker.getSelectLimit();
                    // CheckBox toggles itself before running the click listener, so isChecked() is
                    // already the new state. Example: with a limit of 9 and 9 images selected,
                    // checking a tenth shows the toast and unchecks it. Unchecking never meets the
                    // limit.
                    if (holder.checkBox.isChecked() && selectedItems.size() >= limit) {
                        Toast.makeText(context, context.getString(StringResources.select_limit, limit + ""), Toast.LENGTH_SHORT).show();
                        holder.checkBox.setChecked(false);
                    } else {
                        // Passes the new checked state, so the picker either adds or removes the
                        // item.
                        picker.setImageSelected(position, item, holder.checkBox.isChecked());
                    }
                }
                // Redraws the whole list, because removing one image shifts the order numbers
                // shown on the others.
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onItemCheck(holder.checkBox, needSelect, item, position);
                }
            }
        });

        updateCheckState(holder.checkIcon, holder.orderText, holder.mask, item);

        //显示图片
        picker.getImageLoader().displayImage((Activity)context, item.path, holder.thumb, 0, 0);
    }

    /**
     * In multi mode a cell has three states. An image in the picker list shows its 1-based order,
     * for example "3" for index 2. An image only in the key map shows the unclickable checked icon
     * with the mask. Any other image shows the empty checkbox icon. Single mode hides all three
     * views.
     */
    private void updateCheckState(ImageView checkIcon, TextView orderText, View mask, ImageItem item) {
        if (picker.isMultiMode()) {
            if (selectedItems.contains(item)) {
                checkIcon.setVisibility(View.GONE);
                orderText.setVisibility(View.VISIBLE);
                orderText.setText((selectedItems.indexOf(item) + 1) + "");
                mask.setVisibility(View.GONE);
            } else {
                if (isSelected(item.deviceId, item.name)) {
                    orderText.setVisibility(View.GONE);
                    checkIcon.setVisibility(View.VISIBLE);
                    checkIcon.setImageResource(DrawableResources.ic_cb_checked_unclick);
                    mask.setVisibility(View.VISIBLE);
                } else {
                    orderText.setVisibility(View.GONE);
                    checkIcon.setVisibility(View.VISIBLE);
                    checkIcon.setImageResource(DrawableResources.ic_cb_checked_off);
                    mask.setVisibility(View.GONE);
                }
            }
        } else {
            checkIcon.setVisibility(View.GONE);
            orderText.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when the map is null or empty, or when the name is empty. String.format turns
     * a null deviceId into the text "null" inside the key.
     */
    private boolean isSelected(String deviceId, String name) {
        if (selectedKeys == null || selectedKeys.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return selectedKeys.containsKey(String.format("%s%s", deviceId, md5Hex(name)
                .toUpperCase()));
    }

    /**
     * Hashes the bytes of src in the platform default charset and writes two lowercase hex digits
     * per byte, so the caller's toUpperCase is needed to match the stored keys. Null or empty
     * input, or a missing MD5 provider, gives an empty string.
     */
    private static String md5Hex(String src) {
        if (src == null || src.length() == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(src.getBytes());
            byte[] bs = digest.digest();
            for (int i = 0; i < bs.length; i++) {
                // Pads bytes below 0x10, so for example 0x0a becomes "0a" rather than "a" and
                // every byte takes exactly two characters.
                if ((0xFF & bs[i]) < 0x10) {
                    stringBuffer.append("0" + Integer.toHexString(0xFF & bs[i]));
                } else {
                    stringBuffer.append(Integer.toHexString(0xFF & bs[i]));
                }
            }
        }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        selectListener = listener;
    }

    /**
     * Looks up the cell's child views once per holder, so binding never calls findViewById.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        CheckBox checkBox;
        TextView orderText;
        ImageView checkIcon;
        View mask;
        ImageView thumb;

        public ImageViewHolder(View view) {
            super(view);
            rootView = view;
            checkBox = view.findViewById(IdResources.cb_check);
            orderText = view.findViewById(IdResources.tvshowcheck);
            checkIcon = view.findViewById(IdResources.ivshowcheck);
            mask = view.findViewById(IdResources.mask);
            thumb = view.findViewById(IdResources.iv_thumb);
        }
    }

}
