/*
 * Crop screen for the first image in the picker's selected list. It decodes that image scaled down
 * to about screen size and shows it in CropImageView using the picker's focus style and size. OK
 * saves the crop to the picker's crop file at the configured output size. When the save completes,
 * the selected list's first entry is replaced by the cropped file and the list is returned with
 * result code 1004 and isOrigin true. Back returns RESULT_CANCELED, and the decoded bitmap is
 * recycled on destroy.
 */
package com.smart.android.imagepickerlib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.ImagePickerResources.IdResources;
import com.smart.android.imagepickerlib.ImagePickerResources.LayoutResources;
import com.smart.android.imagepickerlib.ImagePickerResources.StringResources;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

public class ImageCropActivity extends ImageBaseActivity implements View.OnClickListener, CropImageView.OnBitmapSaveCompleteListener {

    private CropImageView cvCrop;               //剪切的图片控件
    private Bitmap bitmap;
    private ImagePicker picker;
    private int outputX;
    private int outputY;
    private boolean keepRatio;
    /**
     * The picker's own list, which onBitmapSaved changes in place.
     */
    private ArrayList<ImageItem> selectedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_image_crop);

        picker = ImagePicker.getInstance();

        findViewById(IdResources.btn_back).setOnClickListener(this);
        Button btnOk = findViewById(IdResources.btn_ok);
        btnOk.setText(getString(StringResources.complete));
        btnOk.setOnClickListener(this);
        TextView mTitleTv = findViewById(IdResources.tv_des);
        mTitleTv.setText(getString(StringResources.photo_crop));

        //初始化控件
        cvCrop = findViewById(IdResources.cv_crop_image);
        cvCrop.setOnBitmapSaveCompleteListener(this);

        outputX = picker.getOutputWidth();
        outputY = picker.getOutputHeight();
        keepRatio = picker.isKeepRatio();

        //获取需要的参数,初始化数据，显示图片
        selectedItems = picker.getSelectedImages();
        // At least one image must already be selected, or get(0) throws.
        String imagePath = selectedItems.get(0).path;
        cvCrop.setFocusStyle(picker.getFocusStyle());
        cvCrop.setFocusWidth(picker.getFocusWidth());
        cvCrop.setFocusHeight(picker.getFocusHeight());

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode: it fills outWidth and outHeight without allocating pixels, and
        // calculateInSampleSize reads those values.
        BitmapFactory.decodeFile(imagePath, options);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        //调用 calculateInSampleSize 实现缩放
        options.inSampleSize = calculateInSampleSize(options, displayMetrics.widthPixels, displayMetrics.heightPixels);

        options.inJustDecodeBounds = false;

        // Second decode with the computed sample size loads the pixels actually shown.
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        cvCrop.setImageBitmap(bitmap);
    }

    /**
     * Divides the longer source side by the matching screen side using integer division. Example:
     * a 4000x3000 image on a 1080x1920 screen gives 4000/1080 = 3, and a 3000x4000 image gives
     * 4000/1920 = 2. An image that fits within both sides keeps 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        return inSampleSize;
    }

    public void onClick(View v) {

        int id = v.getId();
        if (id == IdResources.btn_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == IdResources.btn_ok) {
            //点击确定裁剪图片
            cvCrop.saveCroppedImage(picker.getCropFile(this), outputX, outputY, keepRatio);
        }
    }

    @Override
    public void onBitmapSaved(File bitmapFile) {
        // Drops the original first entry and appends the cropped one. With a single selected image
        // the list ends up holding only the crop.
        selectedItems.remove(0);
        // The new item carries only a path, so addTime is 0.
        ImageItem item = new ImageItem();
        item.path = bitmapFile.getAbsolutePath();
        selectedItems.add(item);
        //裁剪后返回
        Intent intent = new Intent();
        intent.putExtra("extra_result_items", selectedItems);
        intent.putExtra("isOrigin", true);
        setResult(1004, intent);
        finish();
    }

    @Override
    public void onBitmapSaveFailed(File bitmapFile) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the decoded pixels once and clears the field so a second call skips the recycle.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
