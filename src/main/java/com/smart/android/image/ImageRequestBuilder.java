/*
 * Request builder that returns itself typed as ImageRequestBuilder from the calls it overrides or
 * adds. Each added option setter makes sure field requestOptions ends up a GlideOptions before
 * applying its one setting, then stores the result back in that field. The overridden
 * RequestBuilder calls forward to typed methods that call the superclass and cast its result back.
 */
package com.smart.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders are created from inside this package, as
     * ImageRequestManager.asType does.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * 支持占位图资源。
     */
    public ImageRequestBuilder<TranscodeType> placeholderRes(int resourceId) {
        // 当前配置不是GlideOptions时先包装成GlideOptions。
        if (getMutableOptions() instanceof GlideOptions) {
            // Existing GlideOptions are updated through the typed call, and the result replaces
            // field requestOptions.
            this.requestOptions = ((GlideOptions) getMutableOptions()).withPlaceholder(resourceId);
        } else {
            // Otherwise field requestOptions is first passed through withOptions on a fresh
            // GlideOptions, then the setting is applied.
            this.requestOptions = (new GlideOptions()).withOptions(requestOptions).withPlaceholder(resourceId);
        }
        // Returning this keeps the chain on the same builder; only field requestOptions has
        // changed.
        return this;
    }

    /**
     * 支持自定义的Drawable资源。
     */
    public ImageRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        // Same rule as placeholderRes, applied through the Drawable overload of withPlaceholder.
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions) getMutableOptions()).withPlaceholder(drawable);
        } else {
            this.requestOptions = (new GlideOptions()).withOptions(requestOptions).withPlaceholder(drawable);
        }
        return this;
    }

    /**
     * 设置错误时候的显示图资源。
     */
    public ImageRequestBuilder<TranscodeType> errorRes(int resourceId) {
        if (getMutableOptions() instanceof GlideOptions) {
            // Same wrapping rule as placeholderRes, using withError.
            this.requestOptions = ((GlideOptions) getMutableOptions()).withError(resourceId);
        } else {
            this.requestOptions = (new GlideOptions()).withOptions(requestOptions).withError(resourceId);
        }
        return this;
    }

    /**
     * 转换显示图的形状。
     */
    public ImageRequestBuilder<TranscodeType> transformBitmap(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // Same wrapping rule; the parameter is typed Transformation<Bitmap>, so only bitmap
        // transformations are accepted here.
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions) getMutableOptions()).withBitmapTransformation(transformation);
        } else {
            this.requestOptions = (new GlideOptions()).withOptions(requestOptions).withBitmapTransformation(transformation);
        }
        return this;
    }

    /**
     * Applies withDontAnimate to the current options, wrapping non-GlideOptions first like the
     * setters above.
     */
    public ImageRequestBuilder<TranscodeType> dontAnimate() {
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions) getMutableOptions()).withDontAnimate();
        } else {
            this.requestOptions = (new GlideOptions()).withOptions(requestOptions).withDontAnimate();
        }
        return this;
    }

    /*------------------------------------------------覆写部分方法----------------------------------------------*/

    @Override
    public ImageRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Routes through thumbnailMultiplier, which must call super.thumbnail; an unqualified
        // thumbnail call there would loop back into this override.
        return thumbnailMultiplier(sizeMultiplier);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener requestListener) {
        // A raw RequestListener reaches the typed addListener unchecked, so its type argument is
        // not verified against TranscodeType.
        return addListener(requestListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Forwards to applyOptions so apply keeps returning this builder's type.
        return applyOptions(requestOptions);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        // Both load overloads forward to typed methods, so load on this builder yields
        // ImageRequestBuilder rather than RequestBuilder.
        return loadModel(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String model) {
        return loadPath(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // Copying goes through cloneBuilder, which calls super.clone and casts.
        return cloneBuilder();
    }

    public ImageRequestBuilder<TranscodeType> applyOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // The casts in these methods hold only while the superclass returns this builder or
        // another object whose runtime class is ImageRequestBuilder.
        return (ImageRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Here the listener type is tied to TranscodeType; the override accepts an untyped listener.
     * As listener(...) forwards here, it adds to the listeners set earlier instead of replacing them.
     */
    public ImageRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    public ImageRequestBuilder<TranscodeType> thumbnailMultiplier(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    public ImageRequestBuilder<TranscodeType> loadModel(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    public ImageRequestBuilder<TranscodeType> loadPath(String model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    public ImageRequestBuilder<TranscodeType> cloneBuilder() {
        // The copy's runtime class must be ImageRequestBuilder for this cast to succeed.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

}
