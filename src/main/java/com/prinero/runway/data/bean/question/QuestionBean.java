package com.prinero.runway.data.bean.question;

import com.lib.entity.BaseBean;

/**
 * 问卷调查. Nothing is shown once is_write is true; url is the questionnaire page, which also
 * keys the "hidden" preference.
 */
public class QuestionBean extends BaseBean {

    /**
     * 是否已填写
     */
    private boolean is_write;
    private String title;
    private String desc;
    private String intro;
    /**
     * 问卷链接
     */
    private String url;

    public boolean getIs_write() {
        return is_write;
    }

    public void setIs_write(boolean is_write) {
        this.is_write = is_write;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
