/*
 * Downloads an image address to a file through Glide, wraps that file in a content URI from the
 * app's FileProvider, and opens the system chooser with a send intent. Everything after the load
 * runs in onResourceReady, so nothing is shared if the load fails.
 */
package com.smart.android.open;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Hands content on to other apps.
 */
public class ShareUtils {

    /**
     * Fetches the picture (through Glide's cache) and offers it to the apps that take an image.
     */
    public static void shareImage(final Activity activity, String url) {
        Glide.with(activity).asFile().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File file, Transition<? super File> transition) {
                // The authority is the package name plus ".fileprovider" and has to match the
                // provider declared for this app.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content URI.
                Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, null));
            }
        });
    }
}
