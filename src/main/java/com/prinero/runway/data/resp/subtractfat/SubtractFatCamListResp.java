package com.prinero.runway.data.resp.subtractfat;

import com.lib.entity.BaseBean;

/**
 * One fat-loss camp of the camp list. It is also what the camp detail page receives, so the home
 * screen copies its own camp items into this type. id and join_user_num are kept as text.
 */
public class SubtractFatCamListResp extends BaseBean {

    /**
     * 减脂营ID
     */
    private String id;
    /**
     * 减脂营名称
     */
    private String lossfat_name;
    private String cover_url;
    /**
     * 教练头像
     */
    private String avatar_url;
    /**
     * 教练名称
     */
    private String trainer_name;
    /**
     * 开营日期
     */
    private String start_date;
    /**
     * 报名人数
     */
    private String join_user_num;
    /**
     * 开营状态
     */
    private int start_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLossfat_name() {
        return lossfat_name;
    }

    public void setLossfat_name(String lossfat_name) {
        this.lossfat_name = lossfat_name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getTrainer_name() {
        return trainer_name;
    }

    public void setTrainer_name(String trainer_name) {
        this.trainer_name = trainer_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getJoin_user_num() {
        return join_user_num;
    }

    public void setJoin_user_num(String join_user_num) {
        this.join_user_num = join_user_num;
    }

    public int getStart_status() {
        return start_status;
    }

    public void setStart_status(int start_status) {
        this.start_status = start_status;
    }
}
