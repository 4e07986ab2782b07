package com.pelvatec.patriarch.utils.loader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.smart.android.image.GlideOptions;
import com.smart.android.image.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

/**
 * Image loader passed to the gallery picker and to the app's own picker. displayImage loads the
 * path into the given view through Glide, at the given width and height.
 */
public class GlideImageLoader implements com.yancy.gallerypick.inter.ImageLoader, com.smart.android.imagepickerlib.loader.ImageLoader {
	@Override
	public void displayImage(Activity activity, Context context, String path, final GalleryImageView galleryImageView, int width, int height) {
		displayImage(activity, path, galleryImageView, width, height);
	}

	@Override
	public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
		ImageLoader.getRequestManager(activity).loadUrl(path)
				.applyOptions(new GlideOptions().withOverrideSize(width, height))
				.into(imageView);
	}

}
