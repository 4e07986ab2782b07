/*
 * Serves a fixed set of picture rows to anything that queries the "media" authority under
 * Robolectric. install copies photo1.png from the server's files folder to each given path, fills
 * the static cursor with one row per file, and registers this provider under "media", the
 * authority MediaStore URIs use. Every query then gets the same rows whatever its URI, projection,
 * selection or sort order, and the write methods change nothing.
 */
package com.pelvatec.patriarch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The device's media store with the given pictures: copies of the stand-in server's photo1.png.
 */
public class DevicePictures extends ContentProvider {

    private static MatrixCursor rows;

    /** Puts pictures at these paths (relative to dir), newest first, and returns the first's file. */
    static File install(File dir, String... paths) throws IOException {
        // Each call replaces the rows from any earlier install. Every row claims 64 by 64 pixels
        // whatever the file holds, and DATE_ADDED counts down from 1000, so earlier paths sort as
        // newer.
        rows = new MatrixCursor(new String[]{Media.DISPLAY_NAME, Media.DATA, Media.SIZE, Media.WIDTH,
                Media.HEIGHT, Media.MIME_TYPE, Media.DATE_ADDED});
        File first = null;
        for (int i = 0; i < paths.length; i++) {
            File f = new File(dir, paths[i]);
            f.getParentFile().mkdirs();
            // The source path is relative to the working directory. Files.copy throws if the
            // target already exists, so installing the same path twice in one run fails.
            Files.copy(Paths.get("stubs/server/files/photo1.png"), f.toPath());
            rows.addRow(new Object[]{f.getName(), f.getAbsolutePath(), f.length(), 64, 64, "image/png", 1000 - i});
            if (first == null) first = f;
        }
        Robolectric.buildContentProvider(DevicePictures.class).create("media");
        return first;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The same cursor object is returned for every query, so a caller that closes it or moves
        // through it affects every later query.
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
