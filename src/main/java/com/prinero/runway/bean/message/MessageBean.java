/*
 * Holds one message entry in public fields, with hasRead and setReadState converting between the
 * int status and a boolean.
 */
package com.prinero.runway.bean.message;

public class MessageBean {
    /*
        消息类型 1=系统消息 2=动态 3=点赞 4=评论 5=评论回复
     */
    public int message_type;
    public String message_title;
    public String message_content;
    public String add_time;
    public String nick_name;
    public String head_img;
    /**
     * 0: 未读
     * 1: 已读
     */
    public int status;
    public int id;

    //关联内容的id
    public int content_id;

    /**
     * Only a status of exactly 1 counts as read, so any other value reads as unread.
     */
    public boolean hasRead() {
        return status == 1;
    }

    public void setReadState(boolean isRead) {
        status = isRead ? 1 : 0;
    }
}
