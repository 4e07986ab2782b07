/*
 * Draws a resource arrow bitmap stretched to the view's size and rotated about its center by
 * progress × 180 degrees. Measuring falls back to the bitmap's own size unless the parent gives an
 * exact size. The scaled copy is rebuilt on each size change, and setCurrentProgress sets the
 * angle used by the next draw.
 */
package com.pelvatec.patriarch.widget.refreshloadlistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvatec.patriarch.R;

public class ArrowView extends View
{
	/**
	 * 0 draws the arrow unrotated, 0.5 turns it 90 degrees, and 1 turns it 180.
	 */
	private float progress;
	private int alpha;

	private Bitmap arrowBitmap;
	/**
	 * Bitmap resized to the current view size in onSizeChanged and drawn at the origin in onDraw.
	 */
	private Bitmap scaledBitmap;
	private int viewWidth;
	private int viewHeight;
	private Paint paint;

	public ArrowView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public ArrowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public ArrowView(Context context)
	{
		super(context);
		initView();
	}

	private void initView()
	{
		this.arrowBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.ic_arrow_2);
		paint = new Paint();
		paint.setAlpha(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private int measureWidth(int measureSpec)
	{
		int result = 0;
		int size = MeasureSpec.getSize(measureSpec);
		int model = MeasureSpec.getMode(measureSpec);

		// EXACTLY uses the given size. AT_MOST uses the bitmap width capped by the size, so a
		// 48-pixel bitmap under AT_MOST 30 gives 30. UNSPECIFIED uses the bitmap width.
		if (MeasureSpec.EXACTLY == model)
		{
			result = size;
		} else
		{
			result = arrowBitmap.getWidth();
			if (MeasureSpec.AT_MOST == model)
			{
				result = Math.min(result, size);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec)
	{
		int result = 0;
		int size = MeasureSpec.getSize(measureSpec);
		int model = MeasureSpec.getMode(measureSpec);

		if (MeasureSpec.EXACTLY == model)
		{
			result = size;
		} else
		{
			// Same rules as measureWidth, applied to the bitmap height.
			result = arrowBitmap.getHeight();
			if (MeasureSpec.AT_MOST == model)
			{
				result = Math.min(result, size);
			}
		}
		return result;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		scaledBitmap = Bitmap.createScaledBitmap(arrowBitmap, this.viewWidth,
			this.viewHeight, true);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// save and restore keep the rotation from affecting anything drawn after this view.
		canvas.save();
		canvas.rotate(progress * 180, viewWidth / 2, viewHeight / 2);
		// Draws the arrow fully opaque.
		paint.setAlpha(255);
		canvas.drawBitmap(scaledBitmap, 0, 0, paint);
		canvas.restore();
	}

	public void setCurrentProgress(float progress)
	{
		// Does not call invalidate, so the new angle appears only when the view is next drawn.
		this.progress = progress;
		this.alpha = (int) (progress * 255);
	}
}
