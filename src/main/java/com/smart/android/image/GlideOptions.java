package com.smart.android.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Typed options class. Each single-letter override forwards to a named method, and each named
 * method calls the superclass and casts back, so chained calls keep GlideOptions.
 */
public final class GlideOptions extends com.bumptech.glide.request.e implements Cloneable {

    // 以下覆写方法返回本类对象。
    @Override
    public com.bumptech.glide.request.e a() {
        // Overrides must call the named method, and the named method must call super. An
        // unqualified single-letter call there would recurse through the override forever.
        return cloneOptions();
    }

    @Override
    public com.bumptech.glide.request.e a(float multiplier) {
        return withSizeMultiplier(multiplier);
    }

    @Override
    public com.bumptech.glide.request.e a(int value) {
        return withIntOption(value);
    }

    @Override
    public com.bumptech.glide.request.e a(int width, int height) {
        return withOverrideSize(width, height);
    }

    @Override
    public com.bumptech.glide.request.e a(Drawable drawable) {
        return withDrawable(drawable);
    }

    @Override
    public com.bumptech.glide.request.e a(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public com.bumptech.glide.request.e a(com.bumptech.glide.load.e option, Object value) {
        return withOption(option, value);
    }

    @Override
    public com.bumptech.glide.request.e a(i transformation) {
        return withBitmapTransformation(transformation);
    }

    @Override
    public com.bumptech.glide.request.e a(DownsampleStrategy strategy) {
        return withDownsampleStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.request.e a(com.bumptech.glide.request.e requestOptions) {
        return withOptions(requestOptions);
    }

    @Override
    public com.bumptech.glide.request.e a(boolean flag) {
        return withBooleanFlag(flag);
    }

    @Override
    public com.bumptech.glide.request.e a(i[] transformations) {
        return withBitmapTransformations(transformations);
    }

    @Override
    public com.bumptech.glide.request.e b(int value) {
        return withResourceOption(value);
    }

    @Override
    public com.bumptech.glide.request.e b(com.bumptech.glide.load.c key) {
        return withEncodeFormat(key);
    }

    @Override
    public com.bumptech.glide.request.e b(h strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.request.e b(Class type) {
        return withDecodeType(type);
    }

    @Override
    public com.bumptech.glide.request.e b(boolean flag) {
        return withBooleanOption(flag);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public com.bumptech.glide.request.e d() {
        return withoutAnimation();
    }

    @Override
    public com.bumptech.glide.request.e e() {
        return withoutTransition();
    }

    @Override
    public com.bumptech.glide.request.e f() {
        return withFallbackOptions();
    }

    @Override
    public com.bumptech.glide.request.e g() {
        return withBaseOptions();
    }

    @Override
    public com.bumptech.glide.request.e h() {
        return withBaseSizing();
    }

    @Override
    public com.bumptech.glide.request.e i() {
        return withBaseDecode();
    }

    public final GlideOptions withSizeMultiplier(float arg0) {
        // Each cast succeeds only when the superclass returns a GlideOptions instance; otherwise
        // ClassCastException.
        return (GlideOptions) super.a(arg0);
    }

    public final GlideOptions withBooleanFlag(boolean arg0) {
        return (GlideOptions) super.a(arg0);
    }

    public final GlideOptions withDiskCacheStrategy(h arg0) {
        return (GlideOptions) super.b(arg0);
    }

    public final GlideOptions withPriority(Priority arg0) {
        return (GlideOptions) super.a(arg0);
    }

    public final GlideOptions withIntOption(int arg0) {
        return (GlideOptions) super.a(arg0);
    }

    public final GlideOptions withDrawable(Drawable arg0) {
        return (GlideOptions) super.a(arg0);
    }

    public final GlideOptions withResourceOption(int arg0) {
        return (GlideOptions) super.b(arg0);
    }

    public final GlideOptions withBooleanOption(boolean arg0) {
        return (GlideOptions) super.b(arg0);
    }

    public final GlideOptions withOverrideSize(int arg0, int arg1) {
        return (GlideOptions) super.a(arg0, arg1);
    }

    public final GlideOptions withEncodeFormat(com.bumptech.glide.load.c arg0) {
        return (GlideOptions) super.b(arg0);
    }

    public final GlideOptions cloneOptions() {
        return (GlideOptions) super.a();
    }

    public final <T> GlideOptions withOption(com.bumptech.glide.load.e<T> e, T arg1) {
        return (GlideOptions) super.a(e, arg1);
    }

    public final GlideOptions withDecodeType(Class<?> arg0) {
        return (GlideOptions) super.b(arg0);
    }

    public final GlideOptions withDownsampleStrategy(DownsampleStrategy arg0) {
        return (GlideOptions) super.a(arg0);
    }

    public final GlideOptions withoutAnimation() {
        return (GlideOptions) super.d();
    }

    public final GlideOptions withoutTransition() {
        return (GlideOptions) super.e();
    }

    public final GlideOptions withFallbackOptions() {
        return (GlideOptions) super.f();
    }

    public final GlideOptions withBitmapTransformation(i<Bitmap> arg0) {
        return (GlideOptions) super.a(arg0);
    }

    @SafeVarargs
    public final GlideOptions withBitmapTransformations(i<Bitmap>... arg0) {
        return (GlideOptions) super.a(arg0);
    }

    public final GlideOptions withBaseOptions() {
        return (GlideOptions) super.g();
    }

    public final GlideOptions withOptions(com.bumptech.glide.request.e requestOptions) {
        return (GlideOptions) super.a(requestOptions);
    }

    public final GlideOptions withBaseSizing() {
        return (GlideOptions) super.h();
    }

    public final GlideOptions withBaseDecode() {
        return (GlideOptions) super.i();
    }

}
