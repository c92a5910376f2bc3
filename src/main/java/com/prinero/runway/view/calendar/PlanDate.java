package com.prinero.runway.view.calendar;

import java.io.Serializable;

/**
 * One calendar cell: a "yyyy-MM-dd" date (or, for the cells MyCalendarView draws, the day of the
 * month) and the state type that picks how the cell is drawn.
 * Types: 1 filler outside the plan, 2 training done on another day, 3 missed past training day,
 * 4 today with training not done, 5 today with training done, 6 rest today, 7 rest day,
 * 8 future training day.
 */
public class PlanDate implements Serializable {

    private String date;
    private int type;

    public PlanDate(String date, int type) {
        this.date = date;
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "PlanDate{" +
                "date='" + date + '\'' +
                ", type=" + type +
                '}';
    }
}
