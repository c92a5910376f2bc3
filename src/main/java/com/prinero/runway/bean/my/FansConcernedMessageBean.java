/*
 * Mutable row model for the follow / fans list with plain getters and setters that neither check
 * nor convert anything. Int fields read 0 and String fields read null when the reply omits them.
 */
package com.prinero.runway.bean.my;

/**
 * One row of the follow / fans list. is_concerned is 1 when the current user follows this one,
 * 0 otherwise; identity_status 2 marks a verified account.
 */
public class FansConcernedMessageBean {
    /**
     * An int, so ids beyond Integer.MAX_VALUE cannot be held, unlike the long user_id used for
     * ranking rows.
     */
    private int id;
    private String nick_name;
    private String head_img;
    private int identity_status;
    private int fans_num;
    private int concerned_num;
    /**
     * A missing value reads 0, which the class note counts as not followed.
     */
    private int is_concerned;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getIdentity_status() {
        return identity_status;
    }

    public void setIdentity_status(int identity_status) {
        this.identity_status = identity_status;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getConcerned_num() {
        return concerned_num;
    }

    public void setConcerned_num(int concerned_num) {
        this.concerned_num = concerned_num;
    }

    public int getIs_concerned() {
        return is_concerned;
    }

    public void setIs_concerned(int is_concerned) {
        // Stores any int as given; nothing limits it to 0 or 1.
        this.is_concerned = is_concerned;
    }
}
