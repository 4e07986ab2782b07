/*
 * Main picker screen. It resets the shared ImagePicker, listens for selection changes and loads
 * image folders through ImageDataSource, showing the first folder in a GridView with a popup to
 * switch folders. In multi mode a tap opens the preview screen (request 1003) and OK returns the
 * selected list with result code 1004. In single mode a tap selects only that image and then
 * either opens the crop screen (request 1002) or returns at once. Camera captures (request 1001)
 * follow the same single-image path. Results from child screens either update the isOrigin flag
 * (code 1005) or are forwarded as this screen's result.
 */
package com.smart.android.imagepickerlib.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.smart.android.imagepickerlib.ImageDataSource;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.ImagePickerResources.IdResources;
import com.smart.android.imagepickerlib.ImagePickerResources.LayoutResources;
import com.smart.android.imagepickerlib.ImagePickerResources.StringResources;
import com.smart.android.imagepickerlib.adapter.FolderListAdapter;
import com.smart.android.imagepickerlib.adapter.ImageGridViewAdapter;
import com.smart.android.imagepickerlib.bean.ImageFolder;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.view.FolderPopupWindow;

import java.util.List;

public class ImageGridActivity extends ImageBaseActivity implements View.OnClickListener, ImageDataSource.OnImagesLoadedListener, ImagePicker.OnPickerChangeListener, ImageGridViewAdapter.OnImageItemClickListener {

    /**
     * Shared singleton; selection state lives there, not in this activity.
     */
    private ImagePicker picker;
    private GridView gridView;                //内容列表
    private View footerBar;                   //底部栏
    private Button btnOk;                     //确定按钮
    private Button dirButton;                 //文件夹切换按钮
    private Button previewButton;             //预览按钮
    private FolderPopupWindow folderPopup;    //ImageSet的PopupWindow
    private FolderListAdapter folderAdapter;  //图片文件夹的适配器
    /**
     * Stays null until onImagesLoaded runs, and the folder button does nothing until then.
     */
    private List<ImageFolder> folders;
    private ImageGridViewAdapter imageAdapter; //图片九宫格展示的适配器
    /**
     * Updated from preview results with code 1005 and sent along with every preview request and
     * returned result.
     */
    private boolean isOrigin = false;          //从原图界面返回,多选图片后，是否选中了原图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_image_grid);
        picker = ImagePicker.getInstance();
        picker.reset();
        //监听选中、取消选中
        picker.addOnPickerChangeListener(this);
        //初始化控件
        findViewById(IdResources.btn_back).setOnClickListener(this);
        btnOk = findViewById(IdResources.btn_ok);
        btnOk.setOnClickListener(this);
        dirButton = findViewById(IdResources.btn_dir);
        dirButton.setOnClickListener(this);
        previewButton = findViewById(IdResources.btn_preview);
        previewButton.setOnClickListener(this);
        gridView = findViewById(IdResources.gridview);
        footerBar = findViewById(IdResources.footer_bar);

        // Single mode hides OK and preview because a tap returns or crops at once.
        if (picker.isMultiMode()) {
            btnOk.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        }
        // Both adapters start without data; onImagesLoaded fills them.
        imageAdapter = new ImageGridViewAdapter(this, null);
        folderAdapter = new FolderListAdapter(this, null);
        // Dummy arguments; the call only sets the button texts and enabled states for the current
        // selection count.
        onPickerChanged(0, null, false);

        // Loading starts here only on API levels above JELLY_BEAN when the permission check
        // passes; otherwise it depends on the permission callback.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN
                && isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new ImageDataSource(this, null, this);
        }

    }

    //权限请求结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Assumes grantResults has at least one entry.
        if (requestCode == 1) {
            // Request 1 covers storage and reloads images. Request 2 covers the camera, which then
            // opens with request 1001.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限，加载图片
                new ImageDataSource(this, null, this);
            } else {
                showToast("权限被禁止，无法选择本地图片");
            }
        } else if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //拍照
                picker.openCamera(this, 1001);
            } else {
                showToast("权限被禁止，无法打开相机");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so the picker no longer calls back into a finished activity.
        picker.removeOnPickerChangeListener(this);
        super.onDestroy();
    }

    public void onClick(View v) {

        int id = v.getId();
        // Returns the picker's selected list with the current isOrigin value.
        if (id == IdResources.btn_ok) {
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", picker.getSelectedImages());
            intent.putExtra("isOrigin", isOrigin);
            setResult(1004, intent);
            finish();
        } else if (id == IdResources.btn_dir) {
            // Folders are still null before the first load completes.
            if (folders == null) {
                Log.i("ImageGridActivity", "您的手机没有图片");
                return;
            }
            //点击文件夹按钮
            showFolderPopup();
            // Gives the folder adapter the latest folder list before the popup is shown.
            this.folderAdapter.setItems(folders);
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {

                // Positioned relative to the footer bar.
                folderPopup.showAtLocation(footerBar, Gravity.NO_GRAVITY, 0, 0);
                //默认选择当前选择的上一个，当目录很多时，直接定位到已选中的条目
                int index = folderAdapter.getSelectedIndex();
                // Scrolls to the row above the selected one, so for example index 5 puts row 4 at
                // the top; index 0 stays 0.
                index = index == 0 ? index : index - 1;
                folderPopup.setSelectedPosition(index);
            }

        } else if (id == IdResources.btn_preview) {
            // Previews the whole selection starting at its first image, and the result returns
            // under request 1003.
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("selected_image_position", 0);
            intent.putExtra("extra_image_items", picker.getSelectedImages());
            intent.putExtra("isOrigin", isOrigin);
            startActivityForResult(intent, 1003);
        } else if (id == IdResources.btn_back) {
            //点击返回按钮
            finish();
        }
    }

    /**
     * 创建弹出的图片文件夹列表
     */
    private void showFolderPopup() {

        folderPopup = new FolderPopupWindow(this, folderAdapter);
        folderPopup.setOnFolderSelectListener(new FolderPopupWindow.OnFolderSelectListener() {
            @Override
            public void onFolderSelect(AdapterView<?> parent, View view, int position, long id) {
                // Order matters: record the selection in the folder adapter and the picker first,
                // then close the popup and show the chosen folder's images.
                folderAdapter.setSelectedIndex(position);
                picker.setCurrentFolder(position);
                folderPopup.dismiss();
                // Reads the folder from the popup list's own adapter at the tapped position.
                ImageFolder imageFolder = (ImageFolder) parent.getAdapter().getItem(position);
                if (null != imageFolder) {
                    imageAdapter.setItems(imageFolder.images);
                    dirButton.setText(imageFolder.name);
                }
                gridView.smoothScrollToPosition(0);//滑动到顶部
            }
        });
        folderPopup.setPopupHeight(footerBar.getHeight());
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> imageFolders) {
        this.folders = imageFolders;
        picker.setImageFolders(imageFolders);
        if (imageFolders.size() == 0) {
            imageAdapter.setItems(null);
        } else {
            imageAdapter.setItems(imageFolders.get(0).images);
        }
        imageAdapter.setOnImageItemClickListener(this);
        // The grid gets its adapter only once data exists, after the click listener is set.
        gridView.setAdapter(imageAdapter);
        folderAdapter.setItems(imageFolders);
    }

    /**
     * 图片选中的操作
     *
     * @param view     点击的图片对应view
     * @param imageItem 点击的图片
     * @param position 图片的位置
     */
    @Override
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        //根据是否有相机按钮确定位置
        position = picker.isShowCamera() ? position - 1 : position;
        // The line above removes the camera cell from the count, so with a camera cell grid
        // position 3 becomes image index 2.
        if (picker.isMultiMode()) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("isOrigin", isOrigin);
            startActivityForResult(intent, 1003);  //如果是多选，点击图片进入预览界面
        } else {
            // Single mode keeps exactly one selection: the tapped image from the picker's current
            // image list.
            picker.clearSelectedImages();
            picker.setImageSelected(position, picker.getCurrentImageList().get(position), true);
            if (picker.isCrop()) {
                Intent intent = new Intent(ImageGridActivity.this, ImageCropActivity.class);
                // The crop result comes back in onActivityResult with data, which is then
                // forwarded as this screen's result.
                startActivityForResult(intent, 1002);  //单选需要裁剪，进入裁剪界面
            } else {
                Intent intent = new Intent();
                intent.putExtra("extra_result_items", picker.getSelectedImages());
                intent.putExtra("isOrigin", isOrigin);
                setResult(1004, intent);   //单选不需要裁剪，返回数据
                finish();
            }
        }
    }

    /**
     * 选中回调，更新按钮状态并刷新列表
     */
    @Override
    public void onPickerChanged(int position, ImageItem item, boolean isAdd) {
        //更新ui
        if (picker.getSelectedImageCount() > 0) {
            // Example: 2 selected with a limit of 9 fills the select_complete text with "2" and
            // "9" and enables both buttons.
            btnOk.setText(getString(StringResources.select_complete, picker.getSelectedImageCount() + "", picker.getSelectLimit() + ""));
            btnOk.setEnabled(true);
            previewButton.setEnabled(true);
        } else {
            // With nothing selected, OK and preview are disabled and OK shows the plain complete
            // text.
            btnOk.setText(getString(StringResources.complete));
            btnOk.setEnabled(false);
            previewButton.setEnabled(false);
        }
        previewButton.setText(getResources().getString(StringResources.preview_count, picker.getSelectedImageCount() + ""));
        // Redraws the grid so its check marks follow the picker.
        imageAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens that return data are handled here; camera captures arrive with null data
        // and use the else branch.
        if (data != null) {
            if (resultCode == 1005) {
                // Code 1005 only updates the original-image flag and keeps this screen open.
                isOrigin = data.getBooleanExtra("isOrigin", false);
            } else {
                // Any other result that carries items is passed straight back with isOrigin forced
                // true, and this screen closes.
                if (data.getSerializableExtra("extra_result_items") != null) {
                    data.putExtra("isOrigin", true);
                    setResult(1004, data);  //多选不允许裁剪，返回数据
                    finish();
                }
            }
        } else {
            // Only a successful capture from request 1001 is handled when there is no data.
            if (resultCode == RESULT_OK && requestCode == 1001) {
                //发送广播通知图片增加了
                ImagePicker.scanImageFile(this, picker.getTakeImageFile());

                // The captured photo becomes the only selection, built from its file path alone.
                ImageItem imageItem = new ImageItem();
                imageItem.path = picker.getTakeImageFile().getAbsolutePath();
                picker.clearSelectedImages();
                picker.setImageSelected(0, imageItem, true);

                // Same choice as a single-mode tap: crop first under request 1002, or return the
                // photo with code 1004.
                if (picker.isCrop()) {
                    Intent intent = new Intent(ImageGridActivity.this, ImageCropActivity.class);
                    startActivityForResult(intent, 1002);  //单选需要裁剪，进入裁剪界面
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("extra_result_items", picker.getSelectedImages());
                    intent.putExtra("isOrigin", isOrigin);
                    setResult(1004, intent);   //单选不需要裁剪，返回数据
                    finish();
                }
            }
        }
    }
}
