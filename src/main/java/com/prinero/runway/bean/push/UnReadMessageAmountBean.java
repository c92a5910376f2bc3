/*
 * Unread comment and system message counts; unset fields stay 0.
 */
package com.prinero.runway.bean.push;

/**
 * 描述：未读消息数量
 */
public class UnReadMessageAmountBean {
    public int cmt_msg;
    public int sys_msg;
}
