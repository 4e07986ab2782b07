package com.pelvatec.patriarch.utils.loader;

import android.app.Activity;
import android.content.Context;

import com.smart.android.image.GlideOptions;
import com.smart.android.image.ImageLoader2;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

/**
 * Image loader passed to the gallery picker. displayImage loads the path into the given
 * GalleryImageView through Glide, at the given width and height.
 */
public class GlideImageLoader implements ImageLoader {
	@Override
	public void displayImage(Activity activity, Context context, String path, final GalleryImageView galleryImageView, int width, int height) {
		ImageLoader2.getRequestManager(context).loadUrl(path)
				.applyOptions(new GlideOptions().withOverrideSize(width, height))
				.into(galleryImageView);
	}

}
