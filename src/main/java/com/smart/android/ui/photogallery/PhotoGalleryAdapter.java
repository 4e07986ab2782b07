/*
 * ViewPager adapter that shows one zoomable PhotoView per image URL, loading each through
 * ImageLoader with a thumbnail and a placeholder while a progress bar shows. The progress bar is
 * hidden once loading succeeds or fails, and a tap on any photo calls the one toggleListener so
 * the host can show or hide its bar. Pages are made and added to the container in instantiateItem
 * and removed in destroyItem. The adapter keeps the caller's list reference, so getCount follows
 * changes made to that list.
 */
package com.smart.android.ui.photogallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.smart.android.image.ImageLoadListener;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.R;
import com.smart.android.util.StringUtils;

import java.util.ArrayList;

/**
 * 图片查看器
 */
public class PhotoGalleryAdapter extends PagerAdapter {

    private ArrayList<String> images;
    private Context context;

    /**
     * Package-private and set through setOnToggleListener; while null, taps do nothing.
     */
    ToggleListener toggleListener;

    public PhotoGalleryAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent, so the layout params of the item root are not applied; the
        // view is added to the container below.
        FrameLayout v = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.ui_listitem_photogallery, null);
        final PhotoView photoView = v.findViewById(R.id.photoview);
        final ProgressBar progressBar = v.findViewById(R.id.pb);
        String uri = images.get(position);

        // The URL passes through StringUtils.buildWebpUrl first; ic_def_filepic is the placeholder
        // and photoView the target.
        ImageLoader.loadImageWithThumbnail(context, StringUtils.buildWebpUrl(uri), new ImageLoadListener() {
            @Override
            public boolean onLoadFailed(boolean isFirstResource) {
                // View.post runs the change on the UI thread whatever thread calls this listener.
                photoView.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, boolean isFirstResource) {
                photoView.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });

                return false;
            }
        }, R.drawable.ic_def_filepic, photoView);

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView imageView, float x, float y) {
                if (toggleListener != null) {
                    toggleListener.onToggle();
                }
            }
        });


        // instantiateItem must add the page itself and return the key that isViewFromObject
        // compares; here the key is the page view.
        container.addView(v);
        return v;
    }


    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    /**
     * Removes the view instantiateItem added; ViewPager calls this for pages beyond its offscreen
     * limit.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    public void setOnToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    /**
     * Fired on every photo tap.
     */
    public interface ToggleListener {
        void onToggle();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and re-create every page on notifyDataSetChanged, so
        // a changed list is reloaded in full.
        return POSITION_NONE;
    }
}
