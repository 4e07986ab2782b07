/*
 * Request options whose setters hand back a GlideOptions at run time, so ImageRequestBuilder and
 * ImageRequestManager can test for this type and keep it. The overrides still declare
 * RequestOptions as their return type, so code holding a plain RequestOptions reference sees only
 * that type; the final with-methods are the ones that give a GlideOptions-typed chain. Every path
 * ends in a superclass call, so all option state lives in RequestOptions and this class adds no
 * fields.
 */
package com.smart.android.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Typed options class. Each override forwards to a named method, and each named
 * method calls the superclass and casts back, so chained calls keep GlideOptions.
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    // 以下覆写方法返回本类对象。
    @Override
    public com.bumptech.glide.request.RequestOptions clone() {
        // Overrides must call the named method, and the named method must call super. An
        // unqualified call to the same method there would recurse through the override forever.
        return cloneOptions();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions sizeMultiplier(float multiplier) {
        return withSizeMultiplier(multiplier);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions placeholder(int value) {
        return withPlaceholder(value);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions override(int width, int height) {
        return withOverrideSize(width, height);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions placeholder(Drawable drawable) {
        return withPlaceholder(drawable);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions priority(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions set(com.bumptech.glide.load.Option option, Object value) {
        // The raw Option and Object reach the generic withOption unchecked, so this path does not
        // tie the value's type to the option.
        return withOption(option, value);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions transform(Transformation transformation) {
        // The raw Transformation is passed on as Transformation<Bitmap> without a check, so it is
        // applied as a bitmap transformation.
        return withBitmapTransformation(transformation);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions downsample(DownsampleStrategy strategy) {
        return withDownsampleStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Merges another options object into this one; ImageRequestBuilder and ImageRequestManager
        // reach the same merge by calling withOptions.
        return withOptions(requestOptions);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions useAnimationPool(boolean flag) {
        return withUseAnimationPool(flag);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions transforms(Transformation[] transformations) {
        // The whole array becomes the varargs argument list of withBitmapTransformations.
        return withBitmapTransformations(transformations);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions error(int value) {
        return withError(value);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions signature(com.bumptech.glide.load.Key key) {
        return withSignature(key);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class type) {
        // The raw Class is accepted by the wildcard parameter of withDecodeType with no
        // conversion.
        return withDecodeType(type);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions skipMemoryCache(boolean flag) {
        return withSkipMemoryCache(flag);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions optionalCenterCrop() {
        return withOptionalCenterCrop();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions optionalFitCenter() {
        return withOptionalFitCenter();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions optionalCenterInside() {
        return withOptionalCenterInside();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions dontAnimate() {
        return withDontAnimate();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions lock() {
        // Locking and auto-cloning go through the same cast, so the object the superclass returns
        // must still be a GlideOptions.
        return withLock();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions autoClone() {
        return withAutoClone();
    }

    public final GlideOptions withSizeMultiplier(float multiplier) {
        // Each cast below holds only while the superclass returns this object or another object
        // whose runtime class is GlideOptions; any other class makes the cast throw
        // ClassCastException.
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    public final GlideOptions withUseAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    public final GlideOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideOptions withPriority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * The two withPlaceholder overloads take a resource id or a Drawable; ImageRequestBuilder
     * picks between them in placeholderRes and placeholder.
     */
    public final GlideOptions withPlaceholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    public final GlideOptions withPlaceholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    public final GlideOptions withError(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    public final GlideOptions withSkipMemoryCache(boolean flag) {
        return (GlideOptions) super.skipMemoryCache(flag);
    }

    public final GlideOptions withOverrideSize(int width, int height) {
        // Width and height pass straight through; this class applies no range check of its own.
        return (GlideOptions) super.override(width, height);
    }

    public final GlideOptions withSignature(com.bumptech.glide.load.Key key) {
        return (GlideOptions) super.signature(key);
    }

    public final GlideOptions cloneOptions() {
        // The clone override routes here, so a copy taken under either name must come back as a
        // GlideOptions for this cast.
        return (GlideOptions) super.clone();
    }

    public final <T> GlideOptions withOption(com.bumptech.glide.load.Option<T> option, T value) {
        // Callers of this method directly get the compiler check that value matches the option's
        // type T.
        return (GlideOptions) super.set(option, value);
    }

    public final GlideOptions withDecodeType(Class<?> type) {
        return (GlideOptions) super.decode(type);
    }

    public final GlideOptions withDownsampleStrategy(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    public final GlideOptions withOptionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    public final GlideOptions withOptionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    public final GlideOptions withOptionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    public final GlideOptions withBitmapTransformation(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * The SafeVarargs annotation is permitted because the method is final, and it suppresses the
     * generic array warning at call sites.
     */
    @SafeVarargs
    public final GlideOptions withBitmapTransformations(Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    public final GlideOptions withDontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    public final GlideOptions withOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Settings in requestOptions are applied onto this object; on a fresh GlideOptions this
        // copies a plain RequestOptions into the typed class.
        return (GlideOptions) super.apply(requestOptions);
    }

    public final GlideOptions withLock() {
        return (GlideOptions) super.lock();
    }

    public final GlideOptions withAutoClone() {
        return (GlideOptions) super.autoClone();
    }

}
