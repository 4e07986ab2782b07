/*
 * Full-screen viewer for a single image. After the base class binds and styles the views, it shows
 * the top bar semi-transparent, adds file.url as the only page of a ViewPager and sets the title.
 * Tapping the photo flips toolbarVisible and slides the bar out of view or back by its own height.
 */
package map.android.com.lib.ui;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import map.android.com.lib.R;

public class FilePhotoGallerySimpleActivity extends BaseFileActivity {
    private ViewPager viewPager;

    private PhotoGalleryAdapter adapter;
    private ArrayList<String> imageUrls = new ArrayList<>();

    private int currentIndex = 0; // 起始图片索引
    private ArrayList<String>    pathList         = new ArrayList<>();
    private boolean              toolbarVisible   = true;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_photo_gallery_simple;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Because initViews runs after applyStyle, this background and back icon replace any the
        // style set.
        topLayout.setBackgroundColor(getResources().getColor(R.color.color_50_tra));
        backView.setImageResource(R.drawable.back_circle);
        viewPager = findViewById(R.id.viewpager);
        if (file != null) {
            if (file.url != null)
                imageUrls.add(file.url);
            if (file.name != null)
                titleView.setText(file.name);
        }

        // Keeps up to three pages on each side alive.
        viewPager.setOffscreenPageLimit(3);

        adapter = new PhotoGalleryAdapter(this, imageUrls);
        viewPager.setAdapter(adapter);
        // currentIndex is never changed, so paging always starts at the first image.
        viewPager.setCurrentItem(currentIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        adapter.setTapListener(new PhotoGalleryAdapter.PhotoTapListener() {
            @Override
            public void onTap() {
                // The flag is flipped first, so the animation moves toward the new state.
                toolbarVisible = !toolbarVisible;
                animateTopBar(toolbarVisible);
            }
        });
    }

    private void animateTopBar(boolean show) {
        // The height is read at tap time; with a height of 120, hiding animates translationY from
        // 0 to -120 and showing animates from -120 to 0.
        int height = topLayout.getHeight();
        ObjectAnimator anim = ObjectAnimator.ofFloat(
            topLayout,
            "translationY",
            show ? -height : 0f,
            show ? 0f : -height
        );
        anim.setDuration(300);
        anim.start();
    }
}
