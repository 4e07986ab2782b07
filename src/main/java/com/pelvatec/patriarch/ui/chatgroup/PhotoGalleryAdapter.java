/*
 * Supplies one zoomable page per photo to the gallery's ViewPager. Each page is inflated on demand
 * and loads its image through Glide, showing a small thumbnail first. Its progress bar is hidden
 * once loading ends, whether it succeeds or fails. Single taps on a photo go to the listener the
 * activity sets. The page's root view is itself the key object the pager tracks.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.smart.android.image.ImageLoader;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.utils.AppUtils;
import com.pelvatec.patriarch.utils.StringUtils;

import java.util.ArrayList;

/**
 * 照片浏览适配器
 */
public class PhotoGalleryAdapter extends PagerAdapter {

    private Context context;
    /**
     * Same list the activity holds; the page count follows its size.
     */
    private ArrayList<StuPhotoModel> photos;
    /**
     * May be null, in which case taps are ignored.
     */
    PhotoTapListener listener;

    public PhotoGalleryAdapter(Context context, ArrayList<StuPhotoModel> data) {
        this.context = context;
        this.photos = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.listitem_photogallery, null);

        PhotoView photoView = rootView.findViewById(R.id.photoview);
        final ProgressBar progressBar = rootView.findViewById(R.id.pb);
        StuPhotoModel photoModel = photos.get(position);
        // The photo URL wins over the generic URL; when both are empty, an empty string is passed
        // on.
        String url = "";
        if (!TextUtils.isEmpty(photoModel.getPhotoUrl())) {
            url = photoModel.getPhotoUrl();
        } else if (!TextUtils.isEmpty(photoModel.getUrl())) {
            url = photoModel.getUrl();
        }
        // The address is rewritten by StringUtils.toWebpThumbnail before loading, and
        // thumbnail(0.2f) shows a copy at 20% of full size until the full image arrives.
        ImageLoader.getRequestManager(context)
                .load(StringUtils.toWebpThumbnail(url))
                .thumbnail(0.2f)     // 缩略图
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The progress bar change is posted to the main handler. Returning false
                        // lets Glide still deliver the image or the error to the PhotoView.
                        AppUtils.getMainHandler().post(() -> progressBar.setVisibility(View.GONE));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        AppUtils.getMainHandler().post(() -> progressBar.setVisibility(View.GONE));
                        return false;
                    }
                })
                .placeholder(context.getResources().getDrawable(R.drawable.ic_def_filepic))
                .into(photoView);

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (listener != null) {
                    listener.onPhotoTap();
                }
            }
        });

        // The root is added to the container and returned as the page key, which isViewFromObject
        // compares by identity.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewGroup) view).removeView((View) object);   // 移除position位置对应的view
    }

    public void setPhotoTapListener(PhotoTapListener photoTapListener) {
        this.listener = photoTapListener;
    }

    public interface PhotoTapListener {
        void onPhotoTap();
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged instead
     * of keeping the existing ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
