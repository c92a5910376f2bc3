/*
 * Response bean for a fat-loss camp detail: four URLs, sign-up flags, a review status and button
 * text, each with a plain getter and setter. Its int constants are declared for comparison against
 * the integer fields, though nothing inside the class uses them.
 */
package com.prinero.runway.data.resp.subtractfat;

import com.lib.entity.BaseBean;

public class SubtractFatCamDetailResp extends BaseBean {

    /**
     * Matches the value the sign_up comment gives for an existing sign-up, 1.
     */
    public static final int SIGN_UP = 1;


    /**
     * Review codes 0 to 2; the class itself never compares sign_up_status against them.
     */
    public static final int STATUS_CHECKING = 0;
    public static final int STATUS_CHECK_SUCCESS = 1;
    public static final int STATUS_CHECK_FAIL = 2;

    /**
     * Shares the value 1 with SIGN_UP and STATUS_CHECK_SUCCESS, so a bare 1 does not show which
     * constant a caller meant.
     */
    public static final int STATUS_OK = 1;

    private String question_url;//问卷链接

    private String h5_url;

    private String cover_url;

    private String video_url;

    private int sign_up; // 是否已经报名（1是 0否）

    /**
     * Stays 0, equal to STATUS_CHECKING, when never set, so an unset status reads as still under
     * review.
     */
    private int sign_up_status; // 报名审核状态

    private int apply;//是否可以报名(0.不可以,1可以)

    private String button;//报名文字

    public String getQuestion_url() {
        return question_url;
    }

    public void setQuestion_url(String question_url) {
        this.question_url = question_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getSign_up() {
        return sign_up;
    }

    public void setSign_up(int sign_up) {
        this.sign_up = sign_up;
    }

    public int getSign_up_status() {
        return sign_up_status;
    }

    public void setSign_up_status(int sign_up_status) {
        this.sign_up_status = sign_up_status;
    }

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }
}
