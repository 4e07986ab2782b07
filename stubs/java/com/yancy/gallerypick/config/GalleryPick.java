// Stand-in for GalleryPick (com.yancy.gallerypick), written for this app's calls.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

import com.yancy.gallerypick.activity.GalleryPickActivity;
import com.yancy.gallerypick.inter.IHandlerCallBack;

/** Holds the current config (and with it the callback) statically, like the real library. */
public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private static GalleryConfig galleryConfig;

    private GalleryPick() {
    }

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        galleryConfig = config;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    /** Picks image(s) from the system gallery. */
    public void open(Activity activity) {
        start(activity, false);
    }

    /** Takes a photo with the system camera. */
    public void openCamera(Activity activity) {
        start(activity, true);
    }

    private void start(Activity activity, boolean camera) {
        if (galleryConfig == null || activity == null) return;
        IHandlerCallBack cb = galleryConfig.getIHandlerCallBack();
        if (cb != null) cb.onStart();
        activity.startActivity(new Intent(activity, GalleryPickActivity.class)
                .putExtra(GalleryPickActivity.EXTRA_CAMERA, camera));
    }
}
