/*
 * Lets activities pick photos through two flows: the GalleryPick camera flow or the ImagePicker
 * grid activity. Both end in the subclass's onPhotosSelected with a list of file paths. Before any
 * picker opens, the activity must have hasCameraPermission set and a positive selectableCount. The
 * limit is then set for single or multiple choice, and a fresh GalleryConfig is built with a
 * callback that forwards results. ImagePicker results return through onActivityResult with request
 * code 4114, and GalleryPick results return through the callback.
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

/**
 * 底部弹出dialog带出相册 和 相机，选取照片
 * <p>
 * 使用方式为
 * 1、在需要直接用的activity加上 extends BaseTakePhotoActivity
 * 2、实现onPhotosSelected方法，获得返回图片结果
 * 3、设置maxPhotoCount最大选择图片数
 * 4、之后调用 showPhotoChooser方法显示dialog
 */

public abstract class BaseTakePhotoActivity extends BaseActivity {

    /**
     * Static, so a value set anywhere applies to every instance of every subclass. It serves as
     * the multi-choice limit and appears in the limit message.
     */
    protected static int maxPhotoCount = 9;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack galleryCallback;
    /**
     * Never set here; a subclass must set it to true once camera access is granted, or every entry
     * point only shows a toast.
     */
    protected boolean hasCameraPermission;
    private String logTag = "BaseTakePhotoActivity";

    /**
     * Number of photos the next picker may return; 0 or less blocks opening a picker.
     * prepareSelection resets it to 1 or to maxPhotoCount. showPhotoChooser only sets it to 1 for
     * single choice and otherwise keeps its current value.
     */
    protected int selectableCount = 9;

    /**
     * Shared gate for openGallery and openImagePicker. It returns false with a toast when
     * permission is missing or no slots remain. Otherwise it sets the limit and rebuilds
     * galleryConfig, which has to happen before buildGalleryConfig uses it.
     */
    private boolean prepareSelection(boolean forSingleChoice) {
        if (!hasCameraPermission) {
            showToast("未授权相机权限");
            return false;
        }

        if (selectableCount <= 0) {
            showToast("最多上传" + maxPhotoCount + "张图片");
            return false;
        }

        if (forSingleChoice) {
            selectableCount = 1;
        } else {
            selectableCount = maxPhotoCount;
        }

        initGalleryConfig();

        buildGalleryConfig(forSingleChoice);

        return true;
    }

    public void openGallery() {
        if (!prepareSelection(true))
            return;

        // Results of this flow arrive through galleryCallback, not onActivityResult.
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(getFragmentActivity());
    }

    public void openImagePicker(boolean forSingleChoice) {
        if (!prepareSelection(forSingleChoice))
            return;

        // The limit is set on the ImagePicker singleton, so it applies to the next grid opened.
        ImagePicker.getInstance().setSelectLimit(selectableCount);
        startActivityForResult(new Intent(getFragmentActivity(), ImageGridActivity.class), 4114);
    }

    public void showPhotoChooser(boolean forSingleChoice) {
        if (!hasCameraPermission) {
            showToast("未授权相机权限");
            return;
        }

        if (selectableCount <= 0) {
            showToast("最多上传" + maxPhotoCount + "张图片");
            return;
        }

        if (forSingleChoice) {
            selectableCount = 1;
        }

        initGalleryConfig();

        buildGalleryConfig(forSingleChoice);

        PhotoChooserDialog photoChooserDialog = new PhotoChooserDialog(this);
        // Item 0 opens the GalleryPick camera flow and item 1 the ImagePicker grid; any other
        // index does nothing.
        photoChooserDialog.setOnItemClickListener((view, which) -> {
            switch (which) {
                case 0:
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(getFragmentActivity());
                    break;

                case 1:
                    ImagePicker.getInstance().setSelectLimit(selectableCount);
                    startActivityForResult(new Intent(getFragmentActivity(), ImageGridActivity.class), 4114);
                    break;
            }
        });

        photoChooserDialog.show();

    }

    /**
     * Single choice turns multi-select off. Otherwise the current selectableCount is passed as the
     * limit, for example 9.
     */
    private void buildGalleryConfig(boolean forSingleChoice) {
        if (forSingleChoice) {
            galleryConfig.getBuilder().pathList(new ArrayList<>())
                    .multiSelect(false)
                    .build();
        } else {
            galleryConfig.getBuilder().pathList(new ArrayList<>())
                    .multiSelect(true, selectableCount)
                    .build();
        }
    }

    private void initGalleryConfig() {
        // A new callback on each call replaces the earlier one. onSuccess hands the paths to
        // onPhotosSelected, and the other events are only logged.
        galleryCallback = new IHandlerCallBack() {
            @Override
            public void onSuccess(List<String> pathList) {
                // The raw cast needs GalleryPick to pass an ArrayList; any other List type would
                // throw ClassCastException.
                onPhotosSelected((ArrayList) pathList);
            }

            @Override
            public void onCancel() {
                Log.i(logTag, "onCancel: 取消");
            }

            @Override
            public void onFinish() {
                Log.i(logTag, "onFinish: 结束");
            }

            @Override
            public void onError() {
                Log.i(logTag, "onError: 出错");
            }

            @Override
            public void onStart() {

            }

        };

        GalleryConfig.Builder builder = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(galleryCallback)
                .provider("com.pelvatec.patriarch.fileprovider")
                .pathList(new ArrayList<>())
                .crop(false)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(false)
                .filePath(FileUtils.getDirPath("takephoto"));

        galleryConfig = builder.build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 图片选择器返回的结果
        if (requestCode == 4114
                && resultCode == 1004
                && data != null) {
            // Reached only for request code 4114, result code 1004 and non-null data. The extra
            // holds ImageItem objects whose paths are collected in order.
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            ArrayList<String> photos = new ArrayList<>();
            for (ImageItem imageItem : items) {
                photos.add(imageItem.path);
            }
            onPhotosSelected(photos);
        }

        // super always runs, so other request codes still reach the base handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the chosen image paths from both picker flows.
     */
    public abstract void onPhotosSelected(ArrayList<String> photos);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears this activity's reference to the last callback.
        galleryCallback = null;
    }
}
