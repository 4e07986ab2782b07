/*
 * Builds a pager over a private copy of the picture list, so later changes to the source list do
 * not shift pages. update refreshes the position title, the check box and the done button from the
 * pager position and ImagePicker's selection. It runs on create, on each page change and after
 * each check click. Checks go through setImageSelected, so the grid's listeners see them too.
 * isOrigin is read from the intent and passed back unchanged with either result.
 */
package com.smart.android.imagepickerlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.ImagePickerResources.IdResources;
import com.smart.android.imagepickerlib.ImagePickerResources.LayoutResources;
import com.smart.android.imagepickerlib.ImagePickerResources.StringResources;
import com.smart.android.imagepickerlib.bean.ImageItem;

import java.util.ArrayList;

/**
 * Pages through the given pictures ("extra_image_items", else the current folder's) from
 * "selected_image_position"; each can be checked up to the limit. Done returns the selection
 * (code 1004), back returns only "isOrigin" (code 1005).
 */
public class ImagePreviewActivity extends ImageBaseActivity implements View.OnClickListener {

    private ImagePicker picker;
    private ArrayList<ImageItem> images;
    private ViewPager viewPager;
    private CheckBox checkBox;
    private Button btnOk;
    private TextView title;
    private boolean isOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_image_preview);
        picker = ImagePicker.getInstance();
        isOrigin = getIntent().getBooleanExtra("isOrigin", false);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items");
        if (images == null) images = picker.getCurrentImageList();
        // The copy keeps pages fixed even if the folder's list changes while this screen is open.
        images = new ArrayList<>(images);
        findViewById(IdResources.btn_back).setOnClickListener(this);
        btnOk = findViewById(IdResources.btn_ok);
        btnOk.setOnClickListener(this);
        title = findViewById(IdResources.tv_des);
        checkBox = findViewById(IdResources.cb_check);
        checkBox.setOnClickListener(this);
        viewPager = findViewById(IdResources.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView filled by the shared loader. isViewFromObject
                // works because the page object is the view itself, and destroyItem removes it
                // again.
                ImageView view = new ImageView(ImagePreviewActivity.this);
                picker.getImageLoader().displayImage(ImagePreviewActivity.this, images.get(position).path, view, 0, 0);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update();
            }
        });
        // update is called directly afterwards, so the title and check box are right even when
        // setting the item fires no page change.
        viewPager.setCurrentItem(getIntent().getIntExtra("selected_image_position", 0));
        update();
    }

    private void update() {
        int position = viewPager.getCurrentItem();
        // The title is one-based: the third page of 10 reads "3/10".
        title.setText((position + 1) + "/" + images.size());
        // The empty check avoids calling get(0) on an empty list.
        checkBox.setChecked(!images.isEmpty() && picker.getSelectedImages().contains(images.get(position)));
        int count = picker.getSelectedImageCount();
        // With 2 of 9 selected, the button shows both numbers through select_complete. With none
        // selected it shows the plain complete text and is disabled.
        btnOk.setText(count > 0 ? getString(StringResources.select_complete, count + "", picker.getSelectLimit() + "")
                : getString(StringResources.complete));
        btnOk.setEnabled(count > 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Follows the same limit rule as the grid: the box has already toggled, so a check at the
        // limit is reverted with a toast, while unchecking always goes through. The position
        // passed on is the page index in this screen's list.
        if (id == IdResources.cb_check && !images.isEmpty()) {
            int limit = picker.getSelectLimit();
            if (checkBox.isChecked() && picker.getSelectedImageCount() >= limit) {
                showToast(getString(StringResources.select_limit, limit + ""));
                checkBox.setChecked(false);
            } else {
                int position = viewPager.getCurrentItem();
                picker.setImageSelected(position, images.get(position), checkBox.isChecked());
            }
            update();
        } else if (id == IdResources.btn_ok) {
            // Result code 1004 carries the whole current selection under "extra_result_items".
            setResult(1004, new Intent().putExtra("extra_result_items", picker.getSelectedImages()).putExtra("isOrigin", isOrigin));
            finish();
        } else if (id == IdResources.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Both the back button and the system back return 1005. The selection lives in
        // ImagePicker, so checks made here remain after leaving.
        setResult(1005, new Intent().putExtra("isOrigin", isOrigin));
        finish();
    }
}
