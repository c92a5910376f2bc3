/*
 * Carries the tapped CalendarItem. CalendarDataAdapter posts it right after CalendarEvent.
 */
package com.prinero.runway.view.calendar.event;

import com.prinero.runway.view.calendar.CalendarItem;

public class CalendarChangedEvent {
    private CalendarItem item;

    public CalendarChangedEvent(CalendarItem item) {
        this.item = item;
    }

    public CalendarItem getItem() {
        return item;
    }
}
