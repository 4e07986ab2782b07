// Stand-in for uCrop (com.yalantis.ucrop), written for this app's calls.
// No interactive cropping: centre-crops the source to the requested aspect ratio, scales it down
// to the max result size, writes a JPEG to the destination uri and returns RESULT_OK.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        // Only the status bar colour is applied; the toolbar colour option is never read, as there
        // is no toolbar, whereas uCrop paints its toolbar with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && in.hasExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(in.getIntExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, 0));
        }
        Uri src = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI), dst = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(src, dst, in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            // The result carries only the output uri, whereas uCrop also returns the crop's aspect
            // ratio, width, height and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, dst));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private InputStream open(Uri uri) throws Exception {
        InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri);
        if (in == null) throw new java.io.IOException("cannot read " + uri);
        return in;
    }

    private void crop(Uri src, Uri dst, float ax, float ay, int maxW, int maxH) throws Exception {
        if (src == null || dst == null) throw new IllegalArgumentException("missing input or output uri");
        if (maxW <= 0) maxW = 4096;
        if (maxH <= 0) maxH = 4096;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream is = open(src)) {
            BitmapFactory.decodeStream(is, null, o);
        }
        if (o.outWidth <= 0 || o.outHeight <= 0) throw new IllegalArgumentException("not an image: " + src);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= maxW && o.outHeight / (sample * 2) >= maxH) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bmp;
        try (InputStream is = open(src)) {
            bmp = BitmapFactory.decodeStream(is, null, o);
        }
        if (bmp == null) throw new IllegalArgumentException("cannot decode " + src);
        int w = bmp.getWidth(), h = bmp.getHeight(), x = 0, y = 0;
        if (ax > 0 && ay > 0) {
            float ratio = ax / ay;
            if (w > h * ratio) { int nw = Math.round(h * ratio); x = (w - nw) / 2; w = nw; }
            else { int nh = Math.round(w / ratio); y = (h - nh) / 2; h = nh; }
        }
        float scale = Math.min(1f, Math.min((float) maxW / w, (float) maxH / h));
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        Bitmap out = Bitmap.createBitmap(bmp, x, y, Math.max(1, w), Math.max(1, h), m, true);
        try (OutputStream os = "file".equals(dst.getScheme()) ? new FileOutputStream(dst.getPath())
                : getContentResolver().openOutputStream(dst)) {
            if (os == null) throw new java.io.IOException("cannot write " + dst);
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        if (out != bmp) out.recycle();
        bmp.recycle();
    }
}
