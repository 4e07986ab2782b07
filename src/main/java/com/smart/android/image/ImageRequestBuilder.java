package com.smart.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.h;
import com.bumptech.glide.i;

/**
 * Typed request builder. Overrides forward to named methods that call super and cast back, so
 * chains keep ImageRequestBuilder.
 */
public class ImageRequestBuilder<TranscodeType> extends h<TranscodeType> implements Cloneable {

    ImageRequestBuilder(e_2 glide, i requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * 支持占位图资源。
     */
    public ImageRequestBuilder<TranscodeType> placeholderRes(int resourceId) {
        // 当前配置不是GlideOptions时先包装成GlideOptions。
        if (a() instanceof GlideOptions) {
            // Existing GlideOptions are updated through the typed call, and the result replaces
            // field b.
            this.b = ((GlideOptions) a()).withIntOption(resourceId);
        } else {
            // Otherwise field b is first passed through withOptions on a fresh GlideOptions, then
            // the setting is applied.
            this.b = (new GlideOptions()).withOptions(b).withIntOption(resourceId);
        }
        return this;
    }

    /**
     * 支持自定义的Drawable资源。
     */
    public ImageRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        if (a() instanceof GlideOptions) {
            this.b = ((GlideOptions) a()).withDrawable(drawable);
        } else {
            this.b = (new GlideOptions()).withOptions(b).withDrawable(drawable);
        }
        return this;
    }

    /**
     * 设置错误时候的显示图资源。
     */
    public ImageRequestBuilder<TranscodeType> errorRes(int resourceId) {
        if (a() instanceof GlideOptions) {
            // Same wrapping rule as placeholderRes, using withResourceOption.
            this.b = ((GlideOptions) a()).withResourceOption(resourceId);
        } else {
            this.b = (new GlideOptions()).withOptions(b).withResourceOption(resourceId);
        }
        return this;
    }

    /**
     * 转换显示图的形状。
     */
    public ImageRequestBuilder<TranscodeType> transformBitmap(com.bumptech.glide.load.i<Bitmap> transformation) {
        if (a() instanceof GlideOptions) {
            this.b = ((GlideOptions) a()).withBitmapTransformation(transformation);
        } else {
            this.b = (new GlideOptions()).withOptions(b).withBitmapTransformation(transformation);
        }
        return this;
    }

    /**
     * Applies withBaseOptions to the current options, wrapping non-GlideOptions first like the
     * setters above.
     */
    public ImageRequestBuilder<TranscodeType> noTransition() {
        if (a() instanceof GlideOptions) {
            this.b = ((GlideOptions) a()).withBaseOptions();
        } else {
            this.b = (new GlideOptions()).withOptions(b).withBaseOptions();
        }
        return this;
    }

    /*------------------------------------------------覆写部分方法----------------------------------------------*/

    @Override
    public h a(float sizeMultiplier) {
        return thumbnailMultiplier(sizeMultiplier);
    }

    @Override
    public h a(com.bumptech.glide.request.d requestListener) {
        return addListener(requestListener);
    }

    @Override
    public h a(com.bumptech.glide.request.e requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    public h a(Object model) {
        return loadModel(model);
    }

    @Override
    public h a(String model) {
        return loadPath(model);
    }

    @Override
    public h b() {
        return cloneBuilder();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
    }

    public ImageRequestBuilder<TranscodeType> applyOptions(com.bumptech.glide.request.e requestOptions) {
        // Each cast requires the superclass call to return an ImageRequestBuilder; otherwise
        // ClassCastException.
        return (ImageRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    /**
     * Here the listener type is tied to TranscodeType; the override accepts an untyped listener.
     */
    public ImageRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.d<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    public ImageRequestBuilder<TranscodeType> thumbnailMultiplier(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    public ImageRequestBuilder<TranscodeType> loadModel(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.a(model);
    }

    public ImageRequestBuilder<TranscodeType> loadPath(String model) {
        return (ImageRequestBuilder<TranscodeType>) super.a(model);
    }

    public ImageRequestBuilder<TranscodeType> cloneBuilder() {
        return (ImageRequestBuilder<TranscodeType>) super.b();
    }

}
