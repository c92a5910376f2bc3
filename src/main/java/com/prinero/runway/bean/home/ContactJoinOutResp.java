/*
 * Holds a message plus two ContactJoinResp lists: contacts who joined an activity and those who
 * did not. Getters return whatever was set, null included, and the sample above omits joined, so
 * readers should allow for a null list.
 */
package com.prinero.runway.bean.home;

import java.util.List;

public class ContactJoinOutResp {


    /**
     * message : 没有参加活动的朋友
     * not_joined : []
     */
    private String message;
    private List<ContactJoinResp> joined;
    private List<ContactJoinResp> not_joined;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ContactJoinResp> getJoined() {
        return joined;
    }

    public void setJoined(List<ContactJoinResp> joined) {
        this.joined = joined;
    }

    public List<ContactJoinResp> getNot_joined() {
        return not_joined;
    }

    public void setNot_joined(List<ContactJoinResp> not_joined) {
        this.not_joined = not_joined;
    }

}
