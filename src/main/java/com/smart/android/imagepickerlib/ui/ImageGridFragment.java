/*
 * Four-column RecyclerView grid of images for the device id given in the fragment arguments. It
 * passes a map of already-selected keys from the arguments into ImageRecyclerAdapter, then loads
 * folders through ImageDataSource and shows the first folder's images. Checkbox clicks go to the
 * host activity when it implements ImageLoadListener. A click on an image already in the key map
 * sends that single image; any other click sends the picker's whole selected list.
 */
package com.smart.android.imagepickerlib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.android.imagepickerlib.ImageDataSource;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.ImagePickerResources.IdResources;
import com.smart.android.imagepickerlib.ImagePickerResources.LayoutResources;
import com.smart.android.imagepickerlib.adapter.ImageRecyclerAdapter;
import com.smart.android.imagepickerlib.bean.ImageFolder;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.ImageLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageGridFragment extends Fragment implements ImageDataSource.OnImagesLoadedListener, ImageRecyclerAdapter.OnItemCheckListener {


    private RecyclerView recyclerView;
    private ImageRecyclerAdapter adapter;
    private ImagePicker picker;
    private ImageLoadListener imageLoadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.fragment_image_grid, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(IdResources.recyclerview);
        // The span count of 4 also sets each cell's height inside the adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));

        // Requires an arguments bundle; a missing map gives null, which the adapter treats as no
        // preselected keys.
        HashMap<String, Object> selectedSet = (HashMap<String, Object>) getArguments().getSerializable("ImageGridFragment");
        adapter = new ImageRecyclerAdapter(getActivity(), recyclerView, null, selectedSet);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemCheckListener(this);
        // The host activity hears of check changes when it implements the listener.
        if (getActivity() instanceof ImageLoadListener) imageLoadListener = (ImageLoadListener) getActivity();

        picker = ImagePicker.getInstance();
        // Resets the shared picker before this grid loads, so selections start from the picker's
        // reset state.
        picker.reset();
        // Loads images only for the device id in the arguments.
        new ImageDataSource(getActivity(), null, getArguments().getString("ImageGridFragment_deviceId"), this);
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> imageFolders) {
        if (imageFolders.size() == 0) {
            // An empty result clears the grid; otherwise only the first folder is shown.
            adapter.setItems(null);
        } else {
            adapter.setItems(imageFolders.get(0).images);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemCheck(View v, boolean needSelect, ImageItem item, int position) {
        if (imageLoadListener != null) {
            // needSelect is false only for images already in the key map, which are sent on their
            // own.
            if (!needSelect) {
                imageLoadListener.onImageLoaded(item);
            } else {
                // Sends the full current selection, or an empty list if the picker is not set.
                imageLoadListener.onImagesLoaded(picker != null ? picker.getSelectedImages() : new ArrayList<ImageItem>());
            }
        }
    }
}
