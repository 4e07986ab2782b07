/*
 * Keeps one matrix that maps the picture's pixels onto the view. onLayout resets it so the picture
 * covers the centred focus frame, drags add translations to it, and saveCroppedImage inverts it to
 * find the source pixels under the frame. onDraw darkens everything outside the frame. The focus
 * setters take effect on the next layout, and the save result reaches the listener on the main
 * thread.
 */
package com.smart.android.imagepickerlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shows a picture under a focus frame in the middle; the picture is dragged under the frame and the
 * part inside the frame is saved.
 */
public class CropImageView extends AppCompatImageView {

    public enum Style {RECTANGLE, CIRCLE}

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaved(File bitmapFile);

        void onBitmapSaveFailed(File bitmapFile);
    }

    private Style focusStyle = Style.RECTANGLE;
    /**
     * Frame size in pixels. onLayout caps it at the view's size.
     */
    private int focusWidth = 250, focusHeight = 250;
    private final RectF focusRect = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint();
    private float lastX, lastY;
    private OnBitmapSaveCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // Colour of the mask drawn outside the frame.
        maskPaint.setColor(0xAA000000);
    }

    public void setFocusStyle(Style focusStyle) { this.focusStyle = focusStyle; }
    public void setFocusWidth(int focusWidth) { this.focusWidth = focusWidth; }
    public void setFocusHeight(int focusHeight) { this.focusHeight = focusHeight; }
    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) { this.listener = listener; }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new picture needs a new fit, and requestLayout leads to onLayout, which recomputes the
        // matrix.
        requestLayout();
    }

    /** Fits the picture so that it covers the focus frame, centred. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The frame is clamped to the view: a 600 px frame in a 500 px wide view becomes 500 px
        // wide.
        float frameWidth = Math.min(focusWidth, getWidth()), frameHeight = Math.min(focusHeight, getHeight());
        focusRect.set((getWidth() - frameWidth) / 2, (getHeight() - frameHeight) / 2, (getWidth() + frameWidth) / 2, (getHeight() + frameHeight) / 2);
        Drawable drawable = getDrawable();
        // The frame is set even without a picture. Only fitting the matrix needs the drawable's
        // size.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return;
        // max takes the larger factor so that both sides cover the frame: a 1200x800 picture under
        // a 600x600 frame gives max(0.5, 0.75) = 0.75, so the picture is shown at 900x600.
        float scale = Math.max(frameWidth / drawable.getIntrinsicWidth(), frameHeight / drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled picture in the view: a 1080x1920 view and a 900x600 picture give a
        // translation of (90, 660).
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2, (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path frame = new Path();
        if (focusStyle == Style.CIRCLE) {
            frame.addCircle(focusRect.centerX(), focusRect.centerY(), Math.min(focusRect.width(), focusRect.height()) / 2, Path.Direction.CCW);
        } else {
            frame.addRect(focusRect, Path.Direction.CCW);
        }
        // With EVEN_ODD, the frame shape plus the whole view rectangle fills only the area between
        // them, so the frame stays clear.
        frame.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        frame.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(frame, maskPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A move applies the finger's change since the last event as a translation. Down and
            // up only record the position, so each drag starts from where the finger lands.
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        // Returning true claims the whole gesture, so move events keep arriving.
        return true;
    }

    /**
     * Writes the part of the picture inside the frame, at outputX x outputY (keeping the frame's
     * proportions when keepRatio), as a JPEG to file, off the main thread.
     */
    public void saveCroppedImage(final File file, int outputX, int outputY, boolean keepRatio) {
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable can be cropped. For anything else nothing is saved and the
        // listener is never called.
        if (!(drawable instanceof android.graphics.drawable.BitmapDrawable)) return;
        Bitmap source = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF area = new RectF(focusRect);
        // The inverse maps the frame from view coordinates to bitmap pixels. With scale 0.75 and
        // translation (90, 660), the frame (240, 660, 840, 1260) maps to (200, 0, 1000, 800), an
        // 800x800 source area.
        inverse.mapRect(area);
        // Clips the area to the bitmap where the frame overhangs the picture after a drag.
        area.intersect(0, 0, source.getWidth(), source.getHeight());
        // keepRatio derives the height from the width: with an output width of 800, an 800x800
        // area gives 800 and an 800x400 area gives 400.
        if (keepRatio) outputY = Math.round(outputX * area.height() / area.width());
        // Cropping and scaling run on the calling thread; only compression and the file write run
        // on the new thread. Math.max keeps each size at 1 or more, since createBitmap rejects a
        // width or height of 0.
        final Bitmap cropped = Bitmap.createScaledBitmap(Bitmap.createBitmap(source, (int) area.left, (int) area.top,
                Math.max(1, (int) area.width()), Math.max(1, (int) area.height())), outputX, outputY, true);
        new Thread(() -> {
            boolean saved;
            try (OutputStream out = new FileOutputStream(file)) {
                // JPEG at quality 90. A false return from compress or any exception counts as a
                // failure.
                saved = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                saved = false;
            }
            final boolean ok = saved;
            // post runs the callback on the UI thread. listener is read only then, so a listener
            // set after the save started still receives the result.
            post(() -> {
                if (listener == null) return;
                if (ok) listener.onBitmapSaved(file);
                else listener.onBitmapSaveFailed(file);
            });
        }).start();
    }
}
