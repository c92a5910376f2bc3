/*
 * A suggested user whose profile fields are read through getters, plus one flag set on the client.
 * is_concerned holds the follow state as received, while haveConcerned is the only field with a
 * setter. The two are independent, so updating one leaves the other unchanged.
 */
package com.prinero.runway.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * A suggested user to follow. haveConcerned is the follow state set on the client after a
 * follow request.
 */
public class RecommendFriendBean implements Serializable {

    private int id;
    private String nick_name;
    private String head_img;
    private String medal;
    private int grade;
    private int identity_status;
    private int vip_status;
    private List<String> label;
    private int is_concerned;
    private boolean haveConcerned;

    public int getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getMedal() {
        return medal;
    }

    public int getGrade() {
        return grade;
    }

    public int getIdentity_status() {
        return identity_status;
    }

    public int getVip_status() {
        return vip_status;
    }

    public List<String> getLabel() {
        return label;
    }

    /**
     * Despite the is prefix, this returns the raw int, not a boolean, so compare it with a number.
     */
    public int isIs_concerned() {
        return is_concerned;
    }

    public boolean isHaveConcerned() {
        return haveConcerned;
    }

    public void setHaveConcerned(boolean haveConcerned) {
        this.haveConcerned = haveConcerned;
    }
}
