package com.pelvatec.patriarch.utils.loader;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

/**
 * Image loader passed to the gallery picker. displayImage leaves the given GalleryImageView
 * unchanged.
 */
public class GlideImageLoader implements ImageLoader {
	@Override
	public void displayImage(Activity activity, Context context, String path, final GalleryImageView galleryImageView, int width, int height) {
	}

}
