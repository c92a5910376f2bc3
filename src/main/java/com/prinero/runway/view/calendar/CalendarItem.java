package com.prinero.runway.view.calendar;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One entry of the calendar grid. Type 1 is a day cell, 2 a full-row month header ("yyyy-MM"),
 * 3 a blank padding cell. Blank cells share the day cell's layout, so only the header has its
 * own view type.
 */
public class CalendarItem implements MultiItemEntity, Serializable {

    private int type;
    private PlanDate date;
    private String month;

    public CalendarItem(int type, PlanDate date) {
        this.type = type;
        this.date = date;
    }

    public CalendarItem(int type, String month) {
        this.type = type;
        this.month = month;
    }

    public int getType() {
        return type;
    }

    /**
     * Null for a month header.
     */
    public PlanDate getDate() {
        return date;
    }

    /**
     * Null for day and blank cells.
     */
    public String getMonth() {
        return month;
    }

    @Override
    public int getItemType() {
        // 2 is the header layout; day and blank cells both use layout type 1.
        return type == 2 ? 2 : 1;
    }
}
