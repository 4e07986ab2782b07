/*
 * Turns epoch-millisecond timestamps into display strings with SimpleDateFormat in the device's
 * default time zone, and tests whether a timestamp falls on today or yesterday. formatRelativeTime
 * uses isToday and isYesterday to choose between time only, the yesterday string, or a full
 * Chinese date. Both it and formatTimeWithPeriod put a localized am/pm string before the 12-hour
 * text from formatHourMinute. Each call builds its own calendar and formatter, so no state is
 * shared between calls.
 */
package com.pelvatec.patriarch.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelvatec.patriarch.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

	/**
	 * Month lengths indexed 0 for January through 11 for December; DAYS_LEAP differs only in
	 * February, 29 instead of 28.
	 */
	public static final int[] DAYS_NORMAL = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	public static final int[] DAYS_LEAP = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	public static String formatDate(long d) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(d);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		return f.format(calendar.getTime());
	}

	public static String formatDateTime(long d) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(d);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String date = f.format(calendar.getTime());
		// Text that is empty or at most two characters long is turned into ""; otherwise the
		// formatted text is returned unchanged.
		return TextUtils.isEmpty(date) || date.length() <= 2 ? "" : date;
	}

	public static String[] splitMonthDay(long d) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(d);
		SimpleDateFormat f = new SimpleDateFormat("MM-dd");
		String date = f.format(calendar.getTime());
		// Splitting on the dash gives two zero-padded strings, month then day, e.g. month 3 day 7
		// gives {"03", "07"}; null comes back only when the text is empty or has no dash.
		return TextUtils.isEmpty(date) || !date.contains("-") ? null : date.split("-");
	}

	public static String formatTime(long d) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(d);
		SimpleDateFormat f = new SimpleDateFormat("HH:mm");
		String time = f.format(calendar.getTime());
		return TextUtils.isEmpty(time) || time.length() <= 2 ? "" : time;
	}

	public static String formatMonthDayChinese(long d) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(d);
		SimpleDateFormat f = new SimpleDateFormat("MM月dd日");
		String date = f.format(calendar.getTime());
		return TextUtils.isEmpty(date) || date.length() <= 2 ? "" : date;

	}

	/**
	 * 格式化后如 12-13
	 */
	public static String formatMonthDay(long d) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(d);
		SimpleDateFormat f = new SimpleDateFormat("MM-dd");
		String date = f.format(calendar.getTime());
		return TextUtils.isEmpty(date) || date.length() <= 2 ? "" : date;

	}

	public static String formatDateChinese(long d) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(d);
		SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日");
		return f.format(calendar.getTime());
	}

	public static String formatMonthDayTime(long d) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(d);
		SimpleDateFormat f = new SimpleDateFormat("MM月dd日  HH:mm");
		String dateTime = f.format(calendar.getTime());
		return TextUtils.isEmpty(dateTime) || dateTime.length() <= 2 ? "" : dateTime;
	}

	/**
	 * 判断是否是今天
	 */
	public static boolean isToday(long d) {
		// Calendar year and day-of-year are compared with the current moment in the default time
		// zone, so a match means the same local calendar day, not within the last 24 hours.
		Calendar pre = Calendar.getInstance();
		Date predate = new Date(System.currentTimeMillis());
		pre.setTime(predate);

		Calendar cal = Calendar.getInstance();
		Date date = new Date(d);
		cal.setTime(date);

		int diffYear = cal.get(Calendar.YEAR) - pre.get(Calendar.YEAR);
		int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

		return diffYear == 0 && diffDay == 0;
	}

	public static boolean isYesterday(long d) {
		// 判断一下是不是昨天
		Calendar pre = Calendar.getInstance();
		Date predate = new Date(System.currentTimeMillis());
		pre.setTime(predate);
		// Yesterday is compared as a date, so January 1 finds December 31 of the year before.
		pre.add(Calendar.DATE, -1);

		Calendar cal = Calendar.getInstance();
		Date date = new Date(d);
		cal.setTime(date);

		// Both the year and the day-of-year must equal those of the shifted date, because
		// day-of-year alone would also match the same day in another year.
		int diffYear = cal.get(Calendar.YEAR) - pre.get(Calendar.YEAR);
		int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

		return diffYear == 0 && diffDay == 0;
	}

	public static String formatHourMinute(long time) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(time);
		// h is the 12-hour clock without a leading zero, so 14:05 becomes 2:05 and 00:30 becomes
		// 12:30; the am/pm word is added by the callers.
		SimpleDateFormat f = new SimpleDateFormat("h:mm");
		String hourMinute = f.format(calendar.getTime());
		return TextUtils.isEmpty(hourMinute) || hourMinute.length() <= 2 ? "" : hourMinute;
	}

	/**
	 * 时间格式：今天显示 上下午+时间，昨天显示 昨天(+上下午+时间)，
	 * 更早显示 yyyy年MM月dd日(+上下午+时间)；isSimple 为 true 时不显示时间
	 */
	public static String formatRelativeTime(Context context, boolean isSimple, long d) {
		Date date = new Date(d);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// AM_PM is 0 for the morning half, so times before noon get R.string.am and noon onward
		// get R.string.pm.
		String halfDay = cal.get(Calendar.AM_PM) == 0 ? context.getString(R.string.am) : context.getString(R.string.pm);
		if (isToday(d)) {
			// Today's timestamps ignore isSimple and show period plus time, e.g. 09:15 today gives
			// the am string followed by 9:15.
			return halfDay + formatHourMinute(d);
		} else if (isYesterday(d)) {
			return context.getString(R.string.yesterday) + (isSimple ? "" : (halfDay + formatHourMinute(d)));
		} else {
			// The date and the time part are joined by a space; with isSimple true the time part
			// is empty, so the result ends in that space.
			return formatDateChinese(d) + " " + (isSimple ? "" : (halfDay + formatHourMinute(d)));
		}
	}


	/**
	 * 格式化时间，上下午 + 时:分
	 */
	public static String formatTimeWithPeriod(Context context, long d) {
		Date date = new Date(d);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		String halfDay = cal.get(Calendar.AM_PM) == 0 ? context.getString(R.string.am) : context.getString(R.string.pm);
		return halfDay + formatHourMinute(d);
	}
}
