/*
 * Holds the unread system and comment message counts, fixed at construction; getNewMessageNum adds
 * them, so 3 and 4 give 7.
 */
package com.prinero.runway.bean.message;

public class NewMessageBean {

    private int mUnReadSysMsgNum;

    private int mUnReadComMsgNum;

    public NewMessageBean(int unReadSysNum, int unReadComNum) {
        mUnReadSysMsgNum = unReadSysNum;
        mUnReadComMsgNum = unReadComNum;
    }

    public int getNewMessageNum() {
        return mUnReadSysMsgNum + mUnReadComMsgNum;
    }

    public int getUnreadSysMessageNum() {
        return mUnReadSysMsgNum;
    }

    public int getUnreadCommentMessageNum() {
        return mUnReadComMsgNum;
    }

}
