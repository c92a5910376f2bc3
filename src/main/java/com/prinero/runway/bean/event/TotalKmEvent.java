/*
 * Event carrying one type string, set in the constructor and read directly.
 */
package com.prinero.runway.bean.event;

/**
 * 强制同步完成后，通知刷新跑步页面的总里程 断点续传(强制同步)
 */

public class TotalKmEvent {


	public TotalKmEvent( String type) {
		this.type = type;
	}

	public String type ;
}
