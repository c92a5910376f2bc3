package com.prinero.runway.view.calendar;

/**
 * Tap on a MyCalendarView cell: the cell's "yyyy-MM-dd" date, its PlanDate type and its index
 * in the list given to setData.
 */
public interface CalendarClickListener {
    void onClick(String date, int type, int position);
}
