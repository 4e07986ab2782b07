/*
 * Small helpers for checking phone numbers and codes, building file and image-processing URLs,
 * turning prices in hundredths into display text, masking phone digits and putting drawables
 * beside TextView text. formatPrice goes through parsePrice, which rounds with roundDecimal, and
 * both thumbnail shortcuts end in thumbnailSized.
 */
package com.pelvatec.patriarch.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;

public final class StringUtils {

	public static boolean isPhoneNumber(String phoneNumber) {
		if (phoneNumber == null) {
			return false;
		}
		// Only the length 11 and a leading 1 are checked; the other ten characters may be
		// anything.
		if (phoneNumber.length() != 11 || !phoneNumber.startsWith("1")) {
			return false;
		}
		return true;
	}

	public static String toFileUrl(String url) {
		if (!url.startsWith("file:")) {
			return new StringBuffer("file://").append(url).toString();
		}

		return url;
	}

	public static boolean isVerificationCode(String code) {
		// Surrounding spaces are trimmed and only the length is checked, so " 12ab " counts as a
		// code.
		if(code != null && code.trim().length() == 4){
			return true;
		}
		return false;
	}

	public static boolean canHandleIntent(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

	/**
	 * 转成 webp 格式并降低质量，不改变尺寸
	 */
	public static String toWebpThumbnail(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		} else {
			return String.format("%s?imageView2/0/format/webp/q/75|imageslim", url);
		}
	}

	public static String thumbnail200(String url) {
		return thumbnail(url, 200);
	}

	public static String thumbnail(String url, int px) {
		return thumbnailSized(url, px, px);
	}

	public static String thumbnailSized(String url, int widthPx, int heightPx) {
		if (TextUtils.isEmpty(url)) {
			return "";
		} else {
			// Width and height are joined into the pattern before formatting, so only the url
			// passes through %s; thumbnail200(u) yields
			// u?imageView2/1/w/200/h/200/format/webp/q/75|imageslim.
			return String.format("%s?imageView2/1/w/"+widthPx+"/h/"+heightPx+"/format/webp/q/75|imageslim", url);
		}
	}

	/**
	 * 根据分格式化钱数(分转成元)
	 */
	public static String formatPrice(String price) {
		if (parsePrice(price) > 0) {
			// Zero, negative or empty prices give "0"; otherwise ".00" is dropped, so "1500" gives
			// "15" while "1550" stays "15.50".
			return String.format("%.2f", parsePrice(price)).replace(".00", "");
		} else {
			return "0";
		}
	}

	/**
	 * 把分转成元
	 */
	public static double parsePrice(String price) {
		if (TextUtils.isEmpty(price)) {
			return 0;
		} else {
			// Text that is not a number throws NumberFormatException; "1999" gives 19.99.
			return roundDecimal(Double.parseDouble(price) * 0.01, 2);

		}
	}

	public static double roundDecimal(double value, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Going through Double.toString keeps the shortest decimal text, so 2.675 rounds to 2.68
		// rather than to the 2.67 its exact binary value would give.
		BigDecimal decimal = new BigDecimal(Double.toString(value));
		return decimal.divide(BigDecimal.ONE, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 设置右边图片和文字
	 *
	 * @param resId   图片的id
	 * @param value   文字
	 */
	public static void setEndDrawable(Context context, TextView view, int resId, String value) {
		Drawable drawable = null;
		if (resId != 0) {
			drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		// Every other side gets null, so start, top and bottom drawables are cleared, and a resId
		// of 0 clears the end one as well.
		view.setCompoundDrawables(null, null, drawable, null);
		if (!TextUtils.isEmpty(value)) {
			view.setText(value);
			// 12 is raw pixels, while setStartDrawable converts 4 dp.
			view.setCompoundDrawablePadding(12);
		}
	}

	/**
	 * 设置左边图片和文字
	 *
	 * @param resId   图片的id
	 * @param value   文字
	 */
	public static void setStartDrawable(Context context, TextView view, int resId, String value) {
		// Unlike setEndDrawable, a resId of 0 or less leaves the existing drawables as they are.
		if (resId > 0) {
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			view.setCompoundDrawables(drawable, null, null, null);
		}
		if (!TextUtils.isEmpty(value)) {
			view.setText(value);
			view.setCompoundDrawablePadding(DensityUtils.dp2px(4));
		}
	}

	/**
	 * 给电话号下标3到6的位置加*  注意，此时电话号不应该有空格.
	 */
	public static String maskPhone(String msg) {
		// Indices 3 to 6 become '*', so 12345678901 becomes 123****8901; text of six characters or
		// fewer comes back unchanged.
		if (!TextUtils.isEmpty(msg) && msg.length() > 6) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < msg.length(); i++) {
				char c = msg.charAt(i);
				if (i >= 3 && i <= 6) {
					sb.append('*');
				} else {
					sb.append(c);
				}
			}
			msg = sb.toString();
		}
		return msg;
	}
}
