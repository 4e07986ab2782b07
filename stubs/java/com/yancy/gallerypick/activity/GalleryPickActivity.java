// Stand-in for GalleryPick (com.yancy.gallerypick), written for this app's calls.
// A UI-less activity: asks the system camera or gallery, optionally crops via uCrop, then reports
// the file path(s) to the callback held in GalleryPick's config.
package com.yancy.gallerypick.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.yalantis.ucrop.UCrop;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GalleryPickActivity extends Activity {
    public static final String EXTRA_CAMERA = "gallerypick_camera";
    private static final int REQUEST_CAMERA = 5001, REQUEST_PICK = 5002;
    private static final String STATE_FILE = "photo_file", STATE_CROP = "crop_file";

    private GalleryConfig config;
    private File photoFile, cropFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = GalleryPick.getInstance().getGalleryConfig();
        if (config == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            String f = savedInstanceState.getString(STATE_FILE), c = savedInstanceState.getString(STATE_CROP);
            photoFile = f != null ? new File(f) : null;
            cropFile = c != null ? new File(c) : null;
            return;
        }
        try {
            if (getIntent().getBooleanExtra(EXTRA_CAMERA, true)) openCamera();
            else openGallery();
        } catch (Exception e) {
            fail();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) outState.putString(STATE_FILE, photoFile.getAbsolutePath());
        if (cropFile != null) outState.putString(STATE_CROP, cropFile.getAbsolutePath());
    }

    private void openCamera() {
        photoFile = newFile();
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(this, config.getProvider(), photoFile);
        } catch (IllegalArgumentException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) throw e;
            uri = Uri.fromFile(photoFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri("output", uri));
        if (intent.resolveActivity(getPackageManager()) == null) {
            fail();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.isMultiSelect() && !config.isCrop());
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (intent.resolveActivity(getPackageManager()) == null) {
            fail();
            return;
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (photoFile != null && requestCode == REQUEST_CAMERA) photoFile.delete();
            if (resultCode == UCrop.RESULT_ERROR) fail();
            else finishWith(null);
            return;
        }
        try {
            if (requestCode == REQUEST_CAMERA) {
                if (!cropOrNot(photoFile)) finishWith(single(photoFile.getAbsolutePath()));
            } else if (requestCode == REQUEST_PICK) {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data != null ? data.getClipData() : null;
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                int max = config.isMultiSelect() ? Math.max(1, config.getMaxSize()) : 1;
                List<String> paths = new ArrayList<>();
                for (Uri u : uris) {
                    // Picks past the limit are dropped without notice, because the system picker
                    // has no cap, whereas the library's own grid stops the user at maxSize.
                    if (paths.size() >= max) break;
                    File f = newFile();
                    copy(u, f);
                    paths.add(f.getAbsolutePath());
                }
                if (paths.isEmpty()) finishWith(null);
                else if (!(paths.size() == 1 && cropOrNot(new File(paths.get(0))))) finishWith(paths);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                finishWith(single(cropFile.getAbsolutePath()));
            }
        } catch (Exception e) {
            fail();
        }
    }

    /** Starts uCrop when the config asks for cropping; returns whether it did. */
    private boolean cropOrNot(File source) {
        if (!config.isCrop()) return false;
        cropFile = newFile();
        UCrop.of(Uri.fromFile(source), Uri.fromFile(cropFile))
                .withAspectRatio(config.getAspectRatioX(), config.getAspectRatioY())
                .withMaxResultSize(config.getMaxWidth(), config.getMaxHeight())
                .start(this);
        return true;
    }

    private File newFile() {
        File dir = config.getFilePath() != null ? new File(config.getFilePath()) : null;
        if (dir == null) dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) dir = getCacheDir();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File f = new File(dir, "IMG_" + name + ".jpg");
        for (int i = 1; f.exists(); i++) f = new File(dir, "IMG_" + name + "_" + i + ".jpg");
        return f;
    }

    private void copy(Uri from, File to) throws Exception {
        try (InputStream in = getContentResolver().openInputStream(from); OutputStream out = new FileOutputStream(to)) {
            if (in == null) throw new java.io.IOException("cannot open " + from);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
    }

    private static List<String> single(String path) {
        List<String> l = new ArrayList<>();
        l.add(path);
        return l;
    }

    /** paths == null means cancelled. */
    private void finishWith(List<String> paths) {
        IHandlerCallBack cb = config.getIHandlerCallBack();
        if (cb != null) {
            if (paths != null) cb.onSuccess(paths);
            else cb.onCancel();
            cb.onFinish();
        }
        finish();
    }

    private void fail() {
        IHandlerCallBack cb = config.getIHandlerCallBack();
        if (cb != null) {
            cb.onError();
            cb.onFinish();
        }
        finish();
    }
}
