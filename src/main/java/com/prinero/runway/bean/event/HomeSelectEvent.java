/*
 * Event carrying one integer page selection, set once in the constructor.
 */
package com.prinero.runway.bean.event;

/**
 * 首页结果
 */

public class HomeSelectEvent {
    public int selectPager ;

    public HomeSelectEvent(int selectPager) {
        this.selectPager = selectPager;
    }
}
