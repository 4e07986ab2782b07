/*
 * Request manager whose builders are ImageRequestBuilder objects and whose options set through
 * setRequestOptions become GlideOptions. as builds the custom builder, and the other typed entry
 * points call superclass methods and cast the builder they return.
 */
package com.smart.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Routes the manager's entry points to typed methods that return
 * ImageRequestBuilder.
 */
public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);

    }

    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Overriding as is what makes builders typed: superclass entry points that build through
        // it return ImageRequestBuilder, which the casts below rely on.
        return asType(resourceClass);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(String string) {
        // Forwards to loadUrl so load on this manager returns the typed builder.
        return loadUrl(string);
    }

    /**
     * 实现自定义的父类构建器对象。
     */
    public <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Builds the custom builder directly from fields glide and context and this manager.
        return new ImageRequestBuilder<>(this.glide,this, resourceClass, context);
    }

    /**
     * 切换加载的数据类型为bitmap类型。
     */
    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * 切换加载的数据类型为drawable类型。
     */
    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * 加载字符串地址。
     */
    public ImageRequestBuilder<Drawable> loadUrl(String string) {
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * 确保设置的请求配置为GlideOptions类型。
     */
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Example: a plain RequestOptions with a placeholder set is copied into a new
            // GlideOptions holding that placeholder, and that copy is what gets stored.
            super.setRequestOptions((new GlideOptions()).withOptions(requestOptions));
        }
    }

}
