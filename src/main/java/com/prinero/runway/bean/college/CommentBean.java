/*
 * Holds one comment with its author and timing fields; reply nests further CommentBean entries of
 * the same shape, so replies can carry their own replies.
 */
package com.prinero.runway.bean.college;

import com.lib.entity.BaseBean;

import java.util.List;

public class CommentBean extends BaseBean {
	public String comment;

	public long id;
	public long cid;
	public String head_img;
	public int reply_cnt;
	public long uid;
	public String nick_name;
	public String create_time;
	public List<CommentBean> reply;
}
