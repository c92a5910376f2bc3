/*
 * Event carrying one integer page selection, set once in the constructor and read directly.
 */
package com.prinero.runway.bean.event;

public class MainSelectEvent {
	public int selectPager;

	public MainSelectEvent(int selectPager) {
		this.selectPager = selectPager;
	}
}
