/*
 * Turns epoch timestamps into display strings and parses one date format back into epoch
 * milliseconds. It also works out week and month boundaries relative to now, formats second counts
 * as clock-style durations, and labels how long ago a time string was. The units differ by method:
 * some take epoch seconds and multiply by 1000, while others take milliseconds directly. Every
 * SimpleDateFormat is created per call, so no formatter is shared between threads.
 */
package com.prinero.runway.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.prinero.runway.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
	 * These second counts are used only by getTimeRange. A month is taken as 30 days, so a year
	 * counts as 12 × 30 = 360 days.
	 */
	private static final int seconds_of_1minute = 60;

	private static final int seconds_of_30minutes = 30 * 60;

	private static final int seconds_of_1hour = 60 * 60;

	private static final int seconds_of_1day = 24 * 60 * 60;

	private static final int seconds_of_15days = seconds_of_1day * 15;

	private static final int seconds_of_30days = seconds_of_1day * 30;

	private static final int seconds_of_6months = seconds_of_30days * 6;

	private static final int seconds_of_1year = seconds_of_30days * 12;

	/**
	 * Parses "yyyy年MM月dd日" in the default time zone and returns epoch milliseconds as text. Empty
	 * or unparseable input gives "".
	 */
	public static String getLongDate(String date){ 

		String longdate="";
		if(!TextUtils.isEmpty(date)) {
			SimpleDateFormat framDate = new SimpleDateFormat("yyyy年MM月dd日");
			Date fd = null;
			try {
				fd = framDate.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
				return longdate;
			}
			longdate = fd.getTime() + "";
			return longdate;
		}
		return longdate;

	}
	public static String getFormatTimeFromStamp(String time_stamp) {
		String format_time = "";
		if (!TextUtils.isEmpty(time_stamp)) {
			String pattern = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			// The input is in epoch seconds. Empty input is returned as it came, and non-numeric
			// input makes Long.parseLong throw.
			Date date = new Date(Long.parseLong(time_stamp) * 1000);
			format_time = format.format(date);
			return format_time;
		}
		return time_stamp;
	}

	public static String getFormateDate(String date) {
		if (!TextUtils.isEmpty(date)) {
			String pattern = "yyyy年MM月dd日";
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			// Takes milliseconds, unlike getFormateDate1 and getFormateDate_2, which take seconds.
			Date d = new Date(Long.parseLong(date));
			return format.format(d);
		}
		return "";
	}

	public static String getFormateDate1(String date) {
		if (!TextUtils.isEmpty(date)) {
			String pattern = "yyyy/MM/dd    HH:mm";
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			Date d = new Date(Long.parseLong(date) * 1000);
			return format.format(d);
		}
		return "";
	}

	@SuppressLint("SimpleDateFormat")
	public static String getFormateDate_2(String date) {
		if (!TextUtils.isEmpty(date)) {
			String pattern = "yyyy-MM-dd";
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			Date d = new Date(Long.parseLong(date) * 1000);
			return format.format(d);
		}
		return "";
	}

	public static String getFormateDate3(long date) {
		// Takes milliseconds; 0 is treated as no date and gives "".
		if (date != 0) {
			String pattern = "yyyy-MM-dd";
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			Date d = new Date(date);
			return format.format(d);
		}
		return "";
	}

	public static String getFormateDate_3(String date) {
		if (!TextUtils.isEmpty(date)) {
			String pattern = "MM月dd日 HH:mm";
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			Date d = new Date(Long.parseLong(date));
			return format.format(d);
		}
		return "";
	}

	public static String getFormateTime(String date) {
		if (!TextUtils.isEmpty(date) && !date.equals("0")) {
			String pattern = "HH:mm:ss";
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			// Takes seconds and formats that instant's local time of day. "0" has its own branch
			// that returns "00:00:00".
			Date d = new Date(Long.parseLong(date) * 1000);
			return format.format(d);
		} else if ("0".equals(date)) {
			return "00:00:00";
		} else {
			return "";
		}
	}

	/**
	 * 取n周前那一周的星期一或星期日的日期
	 *
	 * @param sdf
	 * @param time
	 * @param n
	 * @param j
	 * @param k
	 * @return
	 */
	public static String getFromToDate(SimpleDateFormat sdf, Date time, int n,
			int j, int k) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(time);
		// Calendar numbers Sunday as 1 through Saturday as 7. After subtracting 1 and mapping 0 to
		// 7, Monday is 1 and Sunday is 7.
		int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1;// 因为按中国礼拜一作为第一天所以这里减1
		if (dayOfWeek == 0)
			dayOfWeek = 7;
		// On a Wednesday, dayOfWeek is 3, offset1 is -2 (Monday) and offset2 is 4 (Sunday). With n
		// = 1 and k = 0 the current week is used, and n = 2 goes back one more week.
		int offset1 = 1 - dayOfWeek;
		int offset2 = 7 - dayOfWeek;
		if (j == 0)// j为0即：星期一问题（第一天）
			cd.add(Calendar.DATE, offset1 - (n - 1 + k) * 7);// 周几+offset天来获得星期一的日期
		else
			// 星期几
			cd.add(Calendar.DATE, offset2 - (n - 1 + k) * 7);// 周几+offset天来获得星期日的日期
		return sdf.format(cd.getTime());
	}

	public static String getNWeekTimeInterval(int weeks, SimpleDateFormat spd) {
		// Each call builds its own new Date(). If the two calls straddle midnight on Sunday, they
		// can land in different weeks.
		String startDate = getFromToDate(spd, new Date(), weeks, 0, 0);
		String endDate = getFromToDate(spd, new Date(), weeks, 1, 0);
		return startDate + "-" + endDate;
	}
	public static String getNWeekTimeIntervalBeginDate(int weeks){
		SimpleDateFormat spd = new SimpleDateFormat("yyyy-MM-dd");
		return getFromToDate(spd, new Date(), weeks, 0, 0);
	}
	public static String getNWeekTimeIntervalEndDate(int weeks){
		SimpleDateFormat spd = new SimpleDateFormat("yyyy-MM-dd");
		return getFromToDate(spd, new Date(), weeks, 1, 0);
	}

	public static String getNWeekTimeInterval(int weeks) {
		SimpleDateFormat spd = new SimpleDateFormat("yyyy/MM/dd");
		String startDate = getFromToDate(spd, new Date(), weeks, 0, 0);
		SimpleDateFormat spd2 = new SimpleDateFormat("yyyy/MM/dd");
		String endDate = getFromToDate(spd2, new Date(), weeks, 1, 0);
		return startDate + "-" + endDate;
	}

	public static String getLastMonths(int month) {
		SimpleDateFormat spd = new SimpleDateFormat("yyyy/MM");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Calendar.add carries into the year, so month = 1 in January gives December of the year
		// before.
		calendar.add(Calendar.MONTH, -month);
		return spd.format(calendar.getTime());
	}

	public static String getLastYears(int years) {
		SimpleDateFormat spd = new SimpleDateFormat("yyyy");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.YEAR, -years);
		return spd.format(calendar.getTime());
	}

	/**
	 * 秒数换算成时间表示
	 *
	 * @param time
	 * @return
	 */
	public static String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return "00:00:00";
		else {
			// For 3725 seconds: minute = 62 and hour = 1, then minute becomes 2 and second = 3725
			// - 3600 - 120 = 5, giving "01:02:05". Anything over 99 hours is capped at "99:59:59".
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
				if (hour > 99)
					return "99:59:59";
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
						+ unitFormat(second);
			}
		}
		return timeStr;
	}

	public static String secToPs(int time) {
		String timeStr = null;
		int minute = 0;
		int second = 0;
		// Formats a pace as minutes and seconds, so 125 gives "02’05”". Values of an hour or more
		// are capped at "59’59”".
		if (time <= 0)
			return "00’00”";
		else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + "’" + unitFormat(second) + "”";
			} else {
				timeStr = "59’59”";
			}
		}
		return timeStr;
	}

	public static String secToHHmm(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		if (time <= 0)
			return "00:00";
		else {
			// Leftover seconds are dropped, so 3725 gives "01:02".
			minute = time / 60;
			if (minute < 60) {
				timeStr = "00:" + unitFormat(minute);
			} else {
				hour = minute / 60;
				if (hour > 99)
					return "99:59";
				minute = minute % 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute);
			}
		}
		return timeStr;
	}

	public static String minuteToHHmm(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		if (time <= 0)
			return "00:00";
		else {
			// The input is already in minutes, so 125 gives "02:05".
			minute = time;
			hour = minute / 60;
			if (hour < 60) {
				minute = time % 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute);
			}
		}
		return timeStr;
	}

	public static int timeToSec(String timeStamp) {
		if (TextUtils.isEmpty(timeStamp)) {
			return 0;
		}
		int seconds = 0;
		// Expects "H:M:S", so "01:02:05" gives 3725. Fewer than three parts throws
		// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
		String[] hms = timeStamp.split(":");
		seconds = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1])
				* 60 + Integer.parseInt(hms[2]);
		return seconds;
	}

	public static String unitFormat(int i) {
		String retStr = null;
		// Pads only 0 to 9 with a leading zero. Negative numbers and numbers of 10 or more are
		// left unchanged.
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}


	public static String getTimeRange(Context c, String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date nowtime = null;
		Date preTime = null;
		// The current time is formatted and parsed back so that it is cut to whole seconds, like
		// the input.
		String nowStr = sdf.format(new Date(System.currentTimeMillis()));
		try {
			nowtime = sdf.parse(nowStr);

			preTime = sdf.parse(str);
		} catch (ParseException e) {
			return str;
		}
		int second = (int) ((nowtime.getTime() - preTime.getTime()) / 1000);
		// A future time, unparseable text or a null context returns the input unchanged.
		if (second < 0)
			return str;

		if (c==null){
			return str;
		}
		// For example, 2700 seconds (45 minutes) falls between 30 minutes and an hour and gives
		// time_half_hour_ago. 259200 seconds gives time_day_ago with 3.
		if (second < seconds_of_1minute) {
			return c.getString(R.string.time_just_now);
		} else if (second < seconds_of_30minutes) {
			return c.getString(R.string.time_minute_ago, second / seconds_of_1minute);
		} else if (second < seconds_of_1hour) {
			return c.getString(R.string.time_half_hour_ago);
		} else if (second < seconds_of_1day) {
			return c.getString(R.string.time_hour_ago, second / seconds_of_1hour);
		} else if (second < seconds_of_15days) {
			return c.getString(R.string.time_day_ago, second / seconds_of_1day);
		} else if (second < seconds_of_30days) {
			return c.getString(R.string.time_half_month_ago);
		} else if (second < seconds_of_6months) {
			return c.getString(R.string.time_month_ago, second / seconds_of_30days);
		} else if (second < seconds_of_1year) {
			return c.getString(R.string.time_half_year_ago);
		} else if (second >= seconds_of_1year) {
			return c.getString(R.string.time_year_ago, second / seconds_of_1year);
		}
		return str;
	}
}
