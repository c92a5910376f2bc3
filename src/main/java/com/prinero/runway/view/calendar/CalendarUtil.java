package com.prinero.runway.view.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date helpers for the plan calendars. Every date string is "yyyy-MM-dd" and weeks start on
 * Monday, matching the week header the calendars draw.
 */
public class CalendarUtil {

    private static final String PATTERN = "yyyy-MM-dd";
    private static final String[] WEEK_TEXT = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format() {
        // SimpleDateFormat is not thread safe, so each call gets its own.
        return new SimpleDateFormat(PATTERN);
    }

    private static Calendar parse(String date) {
        if (date == null || date.length() == 0) {
            return null;
        }
        try {
            Date d = format().parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 今天的日期, e.g. "2019-05-06".
     */
    public static String getToday() {
        return format().format(new Date());
    }

    /**
     * Every date from start to end, both included, oldest first. An unparsable bound or an end
     * before the start gives an empty list. The list may be changed by the caller.
     */
    public static List<String> getDates(String start, String end) {
        List<String> dates = new ArrayList<>();
        Calendar from = parse(start);
        Calendar to = parse(end);
        if (from == null || to == null) {
            return dates;
        }
        SimpleDateFormat sdf = format();
        while (!from.after(to)) {
            dates.add(sdf.format(from.getTime()));
            from.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * How many days of its week come before the date, with Monday first: Monday gives 0,
     * Wednesday 2, Sunday 6. These are the filler cells in front of the date's first row.
     */
    public static int getStartDayIndex(String date) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            return 0;
        }
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * The date n days before the given one, e.g. ("2019-05-01", 1) gives "2019-04-30".
     */
    public static String getLastDates(String date, int n) {
        return addDays(date, -n);
    }

    /**
     * The date n days after the given one, e.g. ("2019-04-30", 1) gives "2019-05-01".
     */
    public static String getNextDates(String date, int n) {
        return addDays(date, n);
    }

    private static String addDays(String date, int n) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            return date;
        }
        calendar.add(Calendar.DATE, n);
        return format().format(calendar.getTime());
    }

    /**
     * Weekday of today, e.g. "周一".
     */
    public static String getCurWeekDayText() {
        return WEEK_TEXT[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Weekday of the date, e.g. "2019-05-06" gives "周一". An unparsable date gives "".
     */
    public static String getWeek(String date) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            return "";
        }
        return WEEK_TEXT[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The cells MyCalendarView draws for the given dates: one per date, in the same order and with
     * the same type, holding the day of the month ("2019-05-06" gives "6"). The views index both
     * lists with the same position.
     */
    public static List<PlanDate> getCalendarDays(List<PlanDate> dates) {
        List<PlanDate> days = new ArrayList<>();
        if (dates == null) {
            return days;
        }
        for (PlanDate planDate : dates) {
            String date = planDate.getDate();
            String day = date == null ? "" : date.substring(date.lastIndexOf("-") + 1);
            try {
                day = String.valueOf(Integer.parseInt(day));
            } catch (NumberFormatException e) {
                // Not a number: the text after the last '-' is shown as it is.
            }
            days.add(new PlanDate(day, planDate.getType()));
        }
        return days;
    }
}
