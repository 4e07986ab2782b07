/*
 * Draws round avatar bitmaps: a filled circle in one color with up to two white characters from
 * the end of the name centered on it. The label is the last two characters of the name, its only
 * character, or "A" for a null or empty name. The circle color is a given color resource or one of
 * four resources picked from the name's first character. Both creators need ContextHolder to
 * supply an application context and DensityUtils to size the text.
 */
package com.smart.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

public class AvatarGenerator {

	private static final String[] letters = new String[] {
		"a","b","c","d","e","f","g","h","j","k","l","m","n",
		"o","p","q","r","s","t","w","x","y","z"
	};

	private static final int[] sizes = new int[] {1601, 1637, 1833, 2078, 2274,
		2302, 2433, 2594, 2787, 3106,
		3212, 3472, 3635, 3722, 3730,
		3858, 4027, 4086, 4390, 4558,
		4684, 4925, 5249, 5590 };

	/**
	 * Passes colorRes 0, so the color is picked from the name.
	 */
	public static Bitmap createAvatar(String name, float size, int textSize) {
		return createAvatarWithColor(name, 0, size, textSize);
	}

	/**
	 * @param textSizeDp Must be in DP, not PX
	 */
	public static Bitmap createAvatarWithColor(String name, int colorRes, float size, int textSizeDp) {
		String lastTwo = null;

		if (!TextUtils.isEmpty(name)) {
			int length = name.length();

			// Example: "Alice" gives "ce", while "Z" gives "Z".
			if(length > 1){
				lastTwo = name.substring(name.length() - 2, name.length());
			}else{
				lastTwo = String.valueOf(name.charAt(0));
			}
		}

		if(lastTwo == null){
			lastTwo = "A";
		}

		// size is truncated to whole pixels, e.g. 48.9 gives a 48 by 48 bitmap; a size below 1
		// gives width 0, which createBitmap rejects.
		Bitmap thumbnail = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(thumbnail);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, (int)size, (int)size);
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);

		//背景透明
		canvas.drawARGB(0, 0, 0, 0);
		//圆形区域
		if (colorRes > 0) {
			paint.setColor(ContextHolder.getAppContext().getResources().getColor(colorRes));
		}else{
			paint.setColor(ContextHolder.getAppContext().getResources().getColor(pickColorForName(name)));
		}
		canvas.drawOval(rectF, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(thumbnail, rect, rect, paint);

		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		// The dp size is converted by truncation, e.g. 14dp at density 1.5 gives 21px.
		textPaint.setTextSize(DensityUtils.dpToPxTruncated(textSizeDp));
		textPaint.setAntiAlias(true);
		Rect textBounds = new Rect();
		textPaint.getTextBounds(lastTwo, 0, lastTwo.length(), textBounds);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();

		// x centers the measured text width; y puts the baseline half the ascent below the middle,
		// e.g. size 100 with ascent -40 gives y = 100 - 50 + 20 = 70.
		canvas.drawText(lastTwo, (int) ((thumbnail.getWidth() - textPaint.measureText(lastTwo)) / 2.0f),
				(int) (thumbnail.getHeight() - thumbnail.getWidth() / 2 + Math.abs(metrics.ascent) / 2.0f),
				textPaint);

		return thumbnail;
	}

	public static Bitmap createDefaultAvatar(String name, float size) {
		String lastTwo = null;

		if (!TextUtils.isEmpty(name)) {
			int length = name.length();

			if(length > 1){
				lastTwo = name.substring(name.length() - 2, name.length());
			}else{
				lastTwo = String.valueOf(name.charAt(0));
			}
		}

		if(lastTwo == null){
			lastTwo = "A";
		}

		Bitmap thumbnail = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(thumbnail);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, (int)size, (int)size);
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);

		//背景透明
		canvas.drawARGB(0, 0, 0, 0);
		//圆形区域
		paint.setColor(ContextHolder.getAppContext().getResources().getColor(pickColorForName(name)));
		canvas.drawOval(rectF, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(thumbnail, rect, rect, paint);

		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		// Same drawing as createAvatarWithColor, but with fixed 16dp text and the color always
		// taken from pickColorForName.
		textPaint.setTextSize(DensityUtils.dpToPxTruncated(16));
		textPaint.setAntiAlias(true);
		Rect textBounds = new Rect();
		textPaint.getTextBounds(lastTwo, 0, lastTwo.length(), textBounds);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();

		canvas.drawText(lastTwo, (int) ((thumbnail.getWidth() - textPaint.measureText(lastTwo)) / 2.0f),
				(int) (thumbnail.getHeight() - thumbnail.getWidth() / 2 + Math.abs(metrics.ascent) / 2.0f),
				textPaint);

		return thumbnail;
	}

	private static int pickColorForName(String name) {
		int colorResArray[] = {
				com.base.ui.res.R.color.color_rong_bg_1,
				com.base.ui.res.R.color.color_rong_bg_2,
				com.base.ui.res.R.color.color_rong_bg_3,
				com.base.ui.res.R.color.color_rong_bg_4
		};

		// If name is empty then return default color
		if (TextUtils.isEmpty(name)) {
			return colorResArray[0];
		}
		// Uses the first UTF-16 unit's code, which is never negative, so the index is 0 to 3; e.g.
		// 'A' is 65, and 65 % 4 = 1 selects the second color.
		int firstCharAsciiValue = name.toCharArray()[0];
		return colorResArray[firstCharAsciiValue % 4];
	}
}
