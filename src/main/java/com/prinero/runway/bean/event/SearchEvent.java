/*
 * Event carrying search text and whether it came from history; the one-argument constructor sets
 * that flag to false.
 */
package com.prinero.runway.bean.event;

public class SearchEvent {
    public SearchEvent(String searchContent) {
        this(searchContent, false);
    }

    public SearchEvent(String searchContent, boolean fromHistory) {
        mSearchContent = searchContent;
        mFromHistory = fromHistory;
    }

    public String mSearchContent;
    public boolean mFromHistory;
}
