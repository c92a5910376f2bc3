package com.prinero.runway.bean.home;

import com.lib.entity.BaseBean;

/**
 * A phone contact, joined (a user of the app) or not joined. alreadyJoin, first and message are
 * set on the client from the enclosing ContactJoinOutResp.
 */
public class ContactJoinResp extends BaseBean {

    private int id;
    private String contact;
    private String phone;
    private String nick_name;
    private String head_img;
    private int is_concern;
    private String message;
    private boolean alreadyJoin;
    private boolean first;

    /**
     * True when the user already follows this contact (is_concern == 1).
     */
    public boolean getIs_concern() {
        return is_concern == 1;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public int getId() {
        return id;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isAlreadyJoin() {
        return alreadyJoin;
    }

    public void setAlreadyJoin(boolean alreadyJoin) {
        this.alreadyJoin = alreadyJoin;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
