/*
 * Carries a tapped CalendarItem over EventBus so that each CalendarDataAdapter can move its
 * selection.
 */
package com.prinero.runway.view.calendar.event;

import com.prinero.runway.view.calendar.CalendarItem;

public class CalendarEvent {
    private CalendarItem item;

    public CalendarEvent(CalendarItem item) {
        this.item = item;
    }

    public CalendarItem getItem() {
        return item;
    }
}
