/*
 * Converts between date strings in the pattern yyyy年MM月dd日, Calendar fields and short Chinese
 * labels. Most methods parse or format through one static SimpleDateFormat. A ParseException is
 * printed, and the method returns a default instead: null, index 0, or a preset number. The
 * "current" getters format today and parse it back, which drops the time of day before the field
 * is read.
 */
package com.prinero.runway.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtil {
    /**
     * Inputs must match this pattern exactly for parse to succeed, e.g. "2019年03月23日".
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    //日 为0 以此类推
    private static String[] weekStrings = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Index 0 is Sunday so that DAY_OF_WEEK minus 1 (Sunday is 1) indexes both arrays directly.
     */
    private static String[] rWeekStrings = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    // 将日期转换为 yyyy-MM-dd 格式
    public static String changeFormatDate(String date) {
        SimpleDateFormat finalDate = new SimpleDateFormat("yyyy-MM-dd");
        String format = null;
        try {
            // "2019年03月23日" becomes "2019-03-23"; input that fails to parse returns null.
            format = finalDate.format(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    public static String getCurTime() {
        // HH gives a 24-hour clock, e.g. 今天 14:05.
        return "今天 " + new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());
    }

    public static String getWeekStr(String dateString) {
        // "Today" is taken from a fresh clock reading.
        if (dateFormat.format(Calendar.getInstance().getTime()).equals(dateString)) {
            return getCurTime();
        }
        Calendar calendar = Calendar.getInstance();
        // The calendar now holds yesterday; setTime below overwrites it, so reusing it is
        // harmless.
        calendar.add(Calendar.DATE, -1);
        if (dateFormat.format(calendar.getTime()).equals(dateString)) {
            return "昨天";
        }
        int i = 0;
        try {
            Date parseDate = dateFormat.parse(dateString);
            calendar.setTime(parseDate);
            int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // DAY_OF_WEEK is 1..7, so w is 0..6; if parsing failed, i stays 0 and 周日 is returned.
            i = w < 0 ? 0 : w;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rWeekStrings[i];
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String getCurrentDate() {
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Unparseable entries are skipped, so the result can be shorter than the input; one Calendar
     * is reused for all entries.
     */
    public static List<Integer> dateListToDayList(List<String> dates) {
        Calendar calendar = Calendar.getInstance();
        List<Integer> lists = new ArrayList<>();
        for (String date : dates) {
            try {
                calendar.setTime(dateFormat.parse(date));
                lists.add(calendar.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return lists;
    }

    /**
     * 获取最近7天的时间（包含今天）
     *
     * @return
     */
    public static List<String> getBeforeDateListByNow() {
        List<String> list = new ArrayList<>();
        // Counting i down from 6 to 0 puts the oldest date first and today last, with a fresh
        // Calendar per step.
        for (int i = 6; i >= 0; i--) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -i);
            list.add(dateFormat.format(calendar.getTime()));
        }
        return list;
    }

    /**
     * 根据日期获取其星期几
     *
     * @param date
     * @return
     */
    public static String getCurWeekDay(String date) {
        int i = 0;
        try {
            Date parseDate = dateFormat.parse(date);
            Calendar instance = Calendar.getInstance();
            instance.setTime(parseDate);
            int w = instance.get(Calendar.DAY_OF_WEEK) - 1;
            i = w < 0 ? 0 : w;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Same index rule as getWeekStr, but with the single-character labels.
        return weekStrings[i];
    }

    /**
     * 根据日期获取其年份
     *
     * @return
     */
    public static int getCurYear() {
        int year = 2018;
        try {
            String d = getCurrentDate();
            Date parseDate = dateFormat.parse(d);
            Calendar instance = Calendar.getInstance();
            instance.setTime(parseDate);
            int y = instance.get(Calendar.YEAR);
            // Any year below 2018, or a parse failure, yields 2018.
            year = y >= 2018 ? y : year;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * 根据日期获取其月
     *
     * @return
     */
    public static int getCurMonth() {
        int month = 1;
        try {
            String d = getCurrentDate();
            Date parseDate = dateFormat.parse(d);
            Calendar instance = Calendar.getInstance();
            instance.setTime(parseDate);
            // Calendar.MONTH is zero-based, so March returns 2; the 1 default is used only on
            // parse failure.
            month = instance.get(Calendar.MONTH);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * 根据日期获取其天
     *
     * @return
     */
    public static int getCurDay() {
        int dayOfMonth = 1;
        try {
            String d = getCurrentDate();
            Date parseDate = dateFormat.parse(d);
            Calendar instance = Calendar.getInstance();
            instance.setTime(parseDate);
            // Returns 1 only if parsing today's formatted date fails.
            dayOfMonth = instance.get(Calendar.DAY_OF_MONTH);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayOfMonth;
    }

    /**
     * 根据 string 年 来获取 月天数
     *
     * @param year
     * @param month
     * @return
     */
    public static int getDayOfMonth(String year, String month) {
        // Non-numeric text throws NumberFormatException, which is not caught here.
        int y = Integer.parseInt(year);
        int mon = Integer.parseInt(month) ;

        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, y);
        a.set(Calendar.MONTH, mon);
        // DATE 0 rolls back to the last day of the previous zero-based month, so the 1-based month
        // passed in is counted: year "2020", month "2" sets March, and day 0 is Feb 29, giving 29.
        a.set(Calendar.DATE, 0);

        int maxDate = a.get(Calendar.DATE);

        return maxDate;
    }
}
