package com.prinero.runway.bean.my.medal;

import com.prinero.runway.bean.my.MyMedalsChildBean;

import java.util.List;

/**
 * Reply of myMedals and medalsLists: the user's avatar and nick name, how many medals were
 * earned, and the medals to show in the grid.
 */
public class MyMedalsBean {
    private int get_num;
    private String head_img;
    private String nick_name;
    private List<MyMedalsChildBean> lists;

    public int getGet_num() {
        return get_num;
    }

    public void setGet_num(int get_num) {
        this.get_num = get_num;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public List<MyMedalsChildBean> getLists() {
        return lists;
    }

    public void setLists(List<MyMedalsChildBean> lists) {
        this.lists = lists;
    }
}
