/*
 * Full-screen photo viewer that reads a photo list, a start index and a read-only flag from the
 * launching intent. It shows the photos in a pager backed by PhotoGalleryAdapter and keeps the
 * date, time, name and description views in step with the selected page. The list is the same
 * instance the adapter uses, and currentIndex is written by the page listener and read by the
 * info, share and save paths. Tapping a photo toggles the top and bottom bars with slide
 * animations. Save downloads the bitmap through Glide into the DCIM Camera folder.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import android.animation.ObjectAnimator;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.smart.android.image.ImageLoader;
import com.smart.android.open.ShareUtils;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.utils.DateUtils;
import com.pelvatec.patriarch.utils.DensityUtils;
import com.pelvatec.patriarch.utils.StorageUtils;
import com.pelvatec.patriarch.widget.MyViewPager;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片浏览界面
 */
public class PhotoGalleryActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.lltop)
    RelativeLayout lltop;
    @BindView(R.id.llbottom)
    LinearLayout llbottom;
    @BindView(R.id.tvdate)
    TextView tvdate;
    @BindView(R.id.tvtime)
    TextView tvtime;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvcontent)
    TextView tvcontent;

    /**
     * Same list instance handed to the adapter; never null after initData, which replaces a
     * missing extra with an empty list.
     */
    private ArrayList<StuPhotoModel> photoList;
    private PhotoGalleryAdapter adapter;
    /**
     * Set from the "booleanData" extra; when true the date, time and bottom bar are hidden, and
     * neither the info text nor the bottom bar animation is updated.
     */
    private boolean readOnly;
    /**
     * Bars start shown; each photo tap flips this, and animateBars slides the bars to match.
     */
    private boolean barsVisible = true;
    /**
     * Zero-based index of the shown photo, read from the "id" extra and then kept equal to the
     * pager's selected page.
     */
    private int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_gallery;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarColor(R.color.color_gray_3).statusBarDarkFont(false, 1.0f).init();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        //是否是只读,如果是只读,隐藏下方toolbar
        if (null != getIntent() && getIntent().getExtras().containsKey("booleanData")) {
            readOnly = getIntent().getBooleanExtra("booleanData", false);
        }
        currentIndex = getIntent().getExtras().getInt("id");    // 从0开始
        photoList = (ArrayList<StuPhotoModel>) getIntent().getSerializableExtra("listData");
        if (null == photoList) photoList = new ArrayList<>();

        // The listener returns false, so it never consumes a touch, and swipes and photo gestures
        // work as usual.
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Keeps up to three pages on each side of the current one alive, so nearby photos are not
        // rebuilt when swiping back and forth.
        viewpager.setOffscreenPageLimit(3);
        adapter = new PhotoGalleryAdapter(getFragmentActivity(), photoList);
        viewpager.setAdapter(adapter);
        // 滑动到指定页面
        viewpager.setCurrentItem(currentIndex);
        // Registered after setCurrentItem, so the first page does not arrive through
        // onPageSelected; the explicit updatePhotoInfo call below fills in its info.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updatePhotoInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        adapter.setPhotoTapListener(new PhotoGalleryAdapter.PhotoTapListener() {
            @Override
            public void onPhotoTap() {
                barsVisible = !barsVisible;
                animateBars(barsVisible);
            }
        });

        updatePhotoInfo();

        // In read-only mode the date, time and bottom bar are removed from the layout.
        tvdate.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        tvtime.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        llbottom.setVisibility(readOnly ? View.GONE : View.VISIBLE);
    }

    /**
     * Copies the photo at currentIndex into the info views: shoot time as month-day and as time,
     * then name and description. A null entry leaves the previous text in place.
     */
    private void updatePhotoInfo() {
        // In read-only mode the info views are hidden, so their text is left untouched; an empty
        // list has nothing to show.
        if (readOnly || photoList.isEmpty()) return;

        StuPhotoModel photoModel = photoList.get(currentIndex);
        if (photoModel != null) {
            tvdate.setText(DateUtils.formatMonthDayChinese(photoModel.getPhotoShootTime()));
            tvtime.setText(DateUtils.formatTime(photoModel.getPhotoShootTime()));
            tvname.setText(photoModel.getPhotoName());
            tvcontent.setText(photoModel.getPhotoDescription());
        }
    }

    /**
     * Back closes the screen. Share and save act on the photo at currentIndex and do nothing when
     * the list is empty.
     */
    @OnClick({R.id.ivback, R.id.llshare, R.id.llsave})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ivback:
                finish();
                break;
            case R.id.llshare: {
                if (photoList.isEmpty()) break;
                StuPhotoModel photoModel = photoList.get(currentIndex);
                if (photoModel != null) {
                    ShareUtils.shareImage(PhotoGalleryActivity.this, photoModel.getPhotoUrl());
                }
                break;
            }
            case R.id.llsave: {
                if (photoList.isEmpty()) break;
                StuPhotoModel photoModel = photoList.get(currentIndex);
                savePhoto(photoModel);
                break;
            }
        }
    }

    /**
     * Needs a non-null model and returns at once when it has no photo URL. The file name is the
     * photo name, or the current time in milliseconds when the name is empty, with ".jpg"
     * appended, so the name "trip" gives "trip.jpg".
     */
    private void savePhoto(final StuPhotoModel photoModel) {
        if (TextUtils.isEmpty(photoModel.getPhotoUrl())) return;
        String photoName = photoModel.getPhotoName();
        final String fileName = TextUtils.isEmpty(photoName) ? System.currentTimeMillis() + "" : photoName;

        // Glide decodes the photo as a Bitmap and reports through the target below. The loading
        // dialog opened in onLoadStarted is closed on every outcome: load failure, save, missing
        // bitmap or exception.
        ImageLoader.getRequestManager(this)
                .asBitmap()
                .load(photoModel.getPhotoUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        com.pelvatec.patriarch.widget.TipDialogs.showLoading(getFragmentActivity());
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        com.pelvatec.patriarch.widget.TipDialogs.dismissLoading();
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        try {
                            // The target is the Camera folder under DCIM on external storage,
                            // created first if absent.
                            String savePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";
                            if (bitmap != null) {
                                StorageUtils.ensureDir(savePath);
                                boolean saved = StorageUtils.saveBitmap(bitmap, savePath, fileName + ".jpg");

                                // The media scanner broadcast for the expected file path goes out
                                // before the save result is checked, so it is sent whether or not
                                // saveBitmap succeeded.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(new File(savePath + File.separator + fileName + ".jpg"));
                                intent.setData(uri);
                                sendBroadcast(intent);

                                if (saved) {
                                    com.pelvatec.patriarch.widget.TipDialogs.showSuccess(getFragmentActivity());
                                    // The success tip is dismissed after 1000 ms by a Handler
                                    // bound to the current thread's looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            com.pelvatec.patriarch.widget.TipDialogs.dismissSuccess();
                                        }
                                    }, 1000);
                                } else {
                                    showToast("图片保存失败");
                                }
                            } else {
                                showToast("图片下载失败");
                            }
                            com.pelvatec.patriarch.widget.TipDialogs.dismissLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                            com.pelvatec.patriarch.widget.TipDialogs.dismissLoading();
                            showToast("图片保存失败");
                        }
                    }
                });
    }

    /**
     * Slides the top bar by 44 dp and the bottom bar by 200 dp. With show true each bar moves from
     * offscreen (-44 dp above, +200 dp below) back to 0, and with show false the reverse. The top
     * bar takes 300 ms and the bottom one 500 ms. The bottom bar is skipped in read-only mode,
     * where it is hidden.
     */
    private void animateBars(boolean show) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(lltop, "translationY", new float[]{
                show ? -DensityUtils.dpToPx(44) : 0,
                show ? 0 : -DensityUtils.dpToPx(44)});
        animator.setDuration(300L);
        animator.start();
        if (!readOnly) {
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(llbottom, "translationY", new float[]{
                    show ? DensityUtils.dpToPx(200) : 0,
                    show ? 0 : DensityUtils.dpToPx(200)});
            bottomAnimator.setDuration(500L);
            bottomAnimator.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
