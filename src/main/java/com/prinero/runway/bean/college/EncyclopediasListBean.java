/*
 * Pairs a list of encyclopedia entries with a page number that starts at 1 until overwritten.
 */
package com.prinero.runway.bean.college;

import java.util.List;

public class EncyclopediasListBean {
	public int page=1;
	public List<EncyclopediasBean> baikeList;

}
