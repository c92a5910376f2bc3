/*
 * Groups one page of CommentBean entries with the counters that describe that page.
 */
package com.prinero.runway.bean.college;

import com.lib.entity.BaseBean;

import java.util.List;

public class CommentBeanSet extends BaseBean {
	public List<CommentBean> info;
	public int cnt; // 总数
	public int page; // 当前页数
}
