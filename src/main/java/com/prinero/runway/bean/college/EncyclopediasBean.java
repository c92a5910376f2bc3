/*
 * Plain data holder for one encyclopedia entry: text fields, status codes, timestamps kept as
 * strings, and comment and collection counters.
 */
package com.prinero.runway.bean.college;

public class EncyclopediasBean {
	public long id;
	public String pic;
	public String title;
	public String content;
	public int type;
	public int status;
	public int label_status;
	public String add_time;
	public String update_time;
	public long commentNumber;
	public long collectNumber;

	public boolean collect;//是否已收藏
}
