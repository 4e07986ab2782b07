package com.smart.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.h;
import com.bumptech.glide.i;
import com.bumptech.glide.manager.l;

/**
 * Routes the manager's single-letter entry points to typed methods that return
 * ImageRequestBuilder.
 */
public class ImageRequestManager extends i {

    public ImageRequestManager(e_2 glide, com.bumptech.glide.manager.h lifecycle,
                               l treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);

    }

    @Override
    public h a(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public h a(String string) {
        return loadUrl(string);
    }

    @Override
    public h f() {
        return asBitmap();
    }

    @Override
    public h g() {
        return asDrawable();
    }

    /**
     * 实现自定义的父类构建器对象。
     */
    public <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Builds the custom builder directly, passing fields a and b along with this manager.
        return new ImageRequestBuilder<>(this.a,this, resourceClass, b);
    }

    /**
     * 切换加载的数据类型为bitmap类型。
     */
    public ImageRequestBuilder<Bitmap> asBitmap() {
        // Both casts require the superclass result to be an ImageRequestBuilder; otherwise
        // ClassCastException.
        return (ImageRequestBuilder<Bitmap>) super.f();
    }

    /**
     * 切换加载的数据类型为drawable类型。
     */
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.g();
    }

    /**
     * 加载字符串地址。
     */
    public ImageRequestBuilder<Drawable> loadUrl(String string) {
        return (ImageRequestBuilder<Drawable>) super.a(string);
    }

    /**
     * 确保设置的请求配置为GlideOptions类型。
     */
    @Override
    protected void a(com.bumptech.glide.request.e requestOptions) {
        // GlideOptions are stored as they are. Any other options object is copied into a new
        // GlideOptions through withOptions.
        if (requestOptions instanceof GlideOptions) {
            super.a(requestOptions);
        } else {
            super.a((new GlideOptions()).withOptions(requestOptions));
        }
    }

}
