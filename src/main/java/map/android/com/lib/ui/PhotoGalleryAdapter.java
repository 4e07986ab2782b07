/*
 * Pager adapter that builds one page per url. Each page inflates a frame holding a PhotoView and a
 * progress bar, and asks ImageLoader to load the url into the PhotoView with a placeholder
 * drawable. The progress bar is hidden once loading succeeds or fails. A single tap on the photo
 * is passed on to the tapListener, if one is set.
 */
package map.android.com.lib.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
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

import java.util.ArrayList;

import map.android.com.lib.R;

public class PhotoGalleryAdapter extends PagerAdapter {
    private Context           context;
    /**
     * The list is kept by reference and getCount reads its current size.
     */
    private ArrayList<String> imageUrls;

    public PhotoGalleryAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without a parent and added to the container below.
        FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.file_listitem_photogallery, null);
        PhotoView photoView = layout.findViewById(R.id.photoview);
        ProgressBar progressBar = layout.findViewById(R.id.pb);
        String url = imageUrls.get(position);
        ImageLoader.loadImageWithThumbnail(
            context,
            url,
            new ImageLoadListener() {
                @Override
                public boolean onLoadFailed(boolean isFirstResource) {
                    // The Handler binds to the looper of the thread that runs this callback, which
                    // must have one, and hiding the bar is posted to that thread.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, boolean isFirstResource) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                    return false;
                }
            },
            R.drawable.ic_def_filepic,
            photoView
        );
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // The listener is read at tap time, so it can be set after the pages already
                // exist.
                if (tapListener != null) {
                    tapListener.onTap();
                }
            }
        });
        container.addView(layout);


        return layout;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    /**
     * Each page's root view is its key object, so removing that view releases the page.
     */
    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface PhotoTapListener {
        void onTap();
    }

    PhotoTapListener tapListener;

    public void setTapListener(PhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of reusing it.
        return POSITION_NONE;
    }
}
