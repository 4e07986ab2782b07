/*
 * Wraps GlideApp with one entry point per display style: plain, with a placeholder, rounded,
 * circular, and with a thumbnail and listener. Every public load first passes the context through
 * isContextValid and returns without loading when it fails, so no request starts for a missing,
 * finishing or destroyed activity. getRequestManager is the one public method without that check.
 */
package com.smart.android.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.Target;

/** 使用Glide库加载网络图片显示。 */
public final class ImageLoader {

    /**
     * Silently does nothing when isContextValid rejects the context.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (!isContextValid(context)) {
            return;
        }
        GlideApp.with(context).loadUrl(url).into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderId) {
        if (!isContextValid(context)) {
            return;
        }
        // The same resource id serves as both the error and the placeholder image.
        GlideApp.with(context).loadUrl(url).errorRes(placeholderId).placeholderRes(placeholderId).into(imageView);
    }


    /** 设置圆角度数。 */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int placeholderId) {
        // Checked here as well as in the called method because dpToPixels reads the context's
        // resources before that method runs.
        if (!isContextValid(context)) {
            return;
        }
        // The default radius is 4dp, which gives 8px at density 2.0.
        loadRoundedImageWithRadius(context, url, imageView, dpToPixels(context, 4), placeholderId);
    }

    /** 设置圆角度数。 */
    public static void loadRoundedImageWithRadius(Context context, String url, ImageView imageView,
                         int radius, int placeholderId) {
        // Checked again so callers coming straight here get the same guard.
        if (!isContextValid(context)) {
            return;
        }
        // Transformations are applied in array order: CenterCrop first, then RoundedCorners with the
        // radius in pixels.
        GlideApp.with(context).loadUrl(url).applyOptions(
                new com.bumptech.glide.request.RequestOptions().transforms(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(radius)})
        ).placeholderRes(placeholderId).errorRes(placeholderId).into(imageView);
    }

    /** 圆形图片。 */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if (!isContextValid(context)) {
            return;
        }
        // CircleCrop crops the bitmap to a circle; no placeholder or error resource is set here.
        GlideApp.with(context).loadUrl(url).transformBitmap(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(imageView);
    }

    /** 带缩略图。 */
    public static void loadImageWithThumbnail(Context context, String srcUrl, ImageLoadListener imageLoadListener,
                         int errorResourceId, ImageView imageView) {
        if (!isContextValid(context)) {
            return;
        }
        // The thumbnail is requested at 0.2, a fifth of the size.
        getRequestManager(context).loadUrl(srcUrl)
                .thumbnailMultiplier(0.2f)
                .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                           Target<Drawable> target, boolean isFirstResource) {
                        // A null imageLoadListener is allowed; the callbacks then only return.
                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadFailed(isFirstResource);
                        }
                        // The listener's own boolean result is ignored; false is always returned.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                              Target<Drawable> target, DataSource dataSource,
                                              boolean isFirstResource) {
                        if (imageLoadListener != null) {
                            // Only the drawable and the first-resource flag reach the listener;
                            // model, target and data source are dropped.
                            imageLoadListener.onResourceReady(resource, isFirstResource);
                        }
                        // Returning false lets Glide go on to set the drawable into the view; true
                        // would leave that to the listener.
                        return false;
                    }
                }).errorRes(errorResourceId).into(imageView);
    }

    /*----------------------------------------工具方法-----------------------------------------*/

    public static ImageRequestManager getRequestManager(Context context) {
        // No context check is done here, so callers using it directly must make sure the context
        // is still usable.
        return GlideApp.with(context);
    }

    /**
     * Rounds half up like DensityUtils.dpToPx, but uses the given context's density.
     */
    public static int dpToPixels(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive sizes: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * density + 0.5);
    }

    /**
     * Null contexts and finishing or destroyed activities are rejected. Any non-Activity context
     * always passes.
     */
    private static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isFinishing covers an activity about to close and isDestroyed one already gone;
            // either makes every load here a no-op.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

}
