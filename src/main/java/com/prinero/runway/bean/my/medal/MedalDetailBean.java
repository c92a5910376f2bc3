package com.prinero.runway.bean.my.medal;

import java.io.Serializable;

/**
 * Reply of medalsDetail. get_status is 1 once the user owns the medal, get_time is the date it was
 * earned (empty when not earned) and get_user_num counts the users owning it. Serializable because
 * the share screen receives it as an Intent extra.
 */
public class MedalDetailBean implements Serializable {
    private String image;
    private String nick_name;
    private String remark;
    private String get_time;
    private int get_user_num;
    private int get_status;
    private String qr_code_img;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGet_time() {
        return get_time;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    public int getGet_user_num() {
        return get_user_num;
    }

    public void setGet_user_num(int get_user_num) {
        this.get_user_num = get_user_num;
    }

    public int getGet_status() {
        return get_status;
    }

    public void setGet_status(int get_status) {
        this.get_status = get_status;
    }

    public String getQr_code_img() {
        return qr_code_img;
    }

    public void setQr_code_img(String qr_code_img) {
        this.qr_code_img = qr_code_img;
    }
}
