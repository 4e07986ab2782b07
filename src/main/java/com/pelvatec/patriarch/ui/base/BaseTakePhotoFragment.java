/*
 * Lets a user add photos either by taking one with the camera through GalleryPick or by choosing
 * from ImagePicker's grid screen, then passes the chosen file paths to the subclass's
 * onPhotosChosen. showPhotoPicker checks cameraPermitted and photoLimit, rebuilds the gallery
 * config and callback on every call, then shows a chooser dialog. Camera results arrive through
 * the IHandlerCallBack. Grid results come back through onActivityResult. Subclasses set
 * cameraPermitted and may lower photoLimit as photos are added.
 */
package com.pelvatec.patriarch.ui.base;

import android.content.Intent;
import android.util.Log;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.util.FileUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.pelvatec.patriarch.utils.loader.GlideImageLoader;
import com.pelvatec.patriarch.widget.PhotoChooserDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTakePhotoFragment extends BaseListFragment{
    private String tag = "BaseTakePhotoFragment";
    protected boolean cameraPermitted;
    private IHandlerCallBack pickCallback;
    private GalleryConfig galleryConfig;
    /**
     * Remaining number of photos this picker may return. A value of zero or less blocks the
     * picker.
     */
    protected int photoLimit = 15;
    /**
     * Shared by all instances. Here it is used only in the "limit reached" toast text.
     */
    protected static int maxPhotoCount = 15;

         public void showPhotoPicker(boolean single) {
                if (!cameraPermitted) {
                    showToast("未授权相机权限");
                    return;
                }
                if(photoLimit <= 0){
                    showToast("最多上传" + maxPhotoCount + "张图片");
                    return;
                }
                // Single mode overwrites photoLimit with 1, and the field keeps that value for
                // later calls, because nothing in this class resets it.
                if(single) photoLimit = 1;
                // This must run before configurePicker, because configurePicker reads the
                // galleryConfig that initGallery builds.
                initGallery();
                configurePicker(single);
                PhotoChooserDialog dialog = new PhotoChooserDialog(getActivity());
                dialog.setOnItemClickListener((view, position) -> {
                    // Position 0 opens the camera and position 1 opens the grid capped at
                    // photoLimit. Any other position does nothing.
                    switch (position) {
                        case 0:
                          GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(getActivity());
                             break;
                        case 1:
                            ImagePicker.getInstance().setSelectLimit(photoLimit);
                            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                            // 4114 is the request code that onActivityResult matches to pick out
                            // grid results.
                            startActivityForResult(intent, 4114);
                            break;
                    }
                });
                dialog.show();
            }

        private void configurePicker(boolean single) {
            if(single){
                galleryConfig.getBuilder().pathList(new ArrayList<>()).multiSelect(false).build();
            }else{
                // In multi-select mode the number of selectable images is capped at photoLimit.
                // For example, a limit of 3 allows three picks.
                galleryConfig.getBuilder().pathList(new ArrayList<>()).multiSelect(true,photoLimit).build();
            }
        }

        private void initGallery(){
            pickCallback = new IHandlerCallBack() {
                @Override
                public void onSuccess(List<String> pathList) {
                    // The cast expects the library to deliver an ArrayList.
                    onPhotosChosen((ArrayList<String>) pathList);
                }
                @Override
                public void onCancel() {
                    Log.i(tag, "onCancel: 取消");
                }
                @Override
                public void onFinish() {
                    Log.i(tag, "onFinish: 结束");
                }
                @Override
                public void onError() {
                    Log.i(tag, "onError: 出错");
                }
                @Override
                public void onStart() {}
            };
            galleryConfig = new GalleryConfig.Builder()
                    .imageLoader(new GlideImageLoader())
                    .iHandlerCallBack(pickCallback)
                    .provider("com.pelvatec.patriarch.fileprovider")
                    .pathList(new ArrayList<>())
                    .crop(false)
                    .crop(false, 1, 1, 500, 500)
                    .isShowCamera(false)
                    .filePath(FileUtils.getDirPath("takephoto"))
                    .build();
        }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only grid results with result code 1004 and non-null data are handled. Every result is
        // still passed to super afterwards.
        if (requestCode == 4114 && resultCode == 1004 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>)data.getSerializableExtra("extra_result_items");
            ArrayList<String> result = new ArrayList<>();
            // Each chosen item's path is copied in the same order as the returned items.
            for (ImageItem imageItem : images) {
                result.add(imageItem.path);
            }
            onPhotosChosen(result);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        pickCallback = null;
    }


    abstract public void onPhotosChosen(ArrayList<String> photos);
}
