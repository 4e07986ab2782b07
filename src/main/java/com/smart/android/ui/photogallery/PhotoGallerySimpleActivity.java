/*
 * Full-screen image viewer that pages through URLs passed in the intent, starting at a given
 * index, with a top bar showing the current title and a back button. initViews, called from
 * BaseActivity.onCreate, reads the extras: id is the start page, listData the URL list and the
 * optional listData_2 the titles. It then builds a PhotoGalleryAdapter and keeps currentPosition
 * and the title in step with page changes. A tap on a photo flips toolbarVisible and slides the
 * top bar out of view or back. After BaseActivity has styled the status bar, onCreate applies this
 * screen's own colour on top.
 */
package com.smart.android.ui.photogallery;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.R;
import com.smart.android.util.DensityUtils;

import java.util.ArrayList;

/**
 * 图片查看器
 */
public class PhotoGallerySimpleActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Index of the page shown; set from onPageSelected and read by updateTitle.
     */
    private int currentPosition = 0;
    private ArrayList<String> imageUrls;
    private ArrayList<String> titles;
    private PhotoGalleryAdapter adapter;
    private RelativeLayout topLayout;
    private TextView titleView;

    /**
     * Starts true because the top bar is shown at launch; each tap inverts it before toggleTopBar.
     */
    private boolean toolbarVisible = true;
    /**
     * Separate from BaseActivity's private instance. Each class's onDestroy calls destroy() on its own
     * one.
     */
    private ImmersionBar immersionBar;


    @Override
    protected int getLayoutId() {
        return R.layout.ui_activity_photo_gallery_simple;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.color_33);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewPager = findViewById(R.id.viewpager);
        topLayout = findViewById(R.id.lltop);
        titleView = findViewById(R.id.tvtitle);

        // getExtras returns null for an intent with no extras, so callers must supply at least id
        // and listData.
        if (getIntent().getExtras().containsKey("listData_2")) {
            titles = (ArrayList<String>) getIntent().getSerializableExtra("listData_2");
        }

        // getInt gives 0 when id is absent, opening the first page.
        currentPosition = getIntent().getExtras().getInt("id");
        imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("listData");
        // A missing list becomes empty, giving a pager with zero pages and no title.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }

        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // reloaded when swiping back.
        viewPager.setOffscreenPageLimit(3);
        adapter = new PhotoGalleryAdapter(PhotoGallerySimpleActivity.this, imageUrls);
        viewPager.setAdapter(adapter);
        // The page listener is added only after this, so updateTitle is called directly for the
        // start page.
        viewPager.setCurrentItem(currentPosition);
        updateTitle();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        adapter.setOnToggleListener(new PhotoGalleryAdapter.ToggleListener() {
            @Override
            public void onToggle() {
                toolbarVisible = !toolbarVisible;
                toggleTopBar(toolbarVisible);
            }
        });
    }

    private void updateTitle() {
        // Titles win when supplied, and a position past the end of the title list keeps the
        // previous text. Example: 3 URLs and 1 title, swiping to page 2 leaves the first title
        // shown. Without titles the URL itself is shown.
        if (titles != null) {
            if (currentPosition < titles.size()) {
                titleView.setText(titles.get(currentPosition));
            }
        } else if (imageUrls != null && currentPosition < imageUrls.size()) {
            titleView.setText(imageUrls.get(currentPosition));
        }
    }

    private void toggleTopBar(boolean show) {
        // Animates translationY between 0 and -44dp: showing runs from -44dp to 0, hiding from 0
        // to -44dp.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", new float[]{show ? -DensityUtils.dpToPx(44) : 0, !show ? -DensityUtils.dpToPx(44) : 0});
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

}
