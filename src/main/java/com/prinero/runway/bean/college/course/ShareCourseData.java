/*
 * Four share strings (title, content, image and target_url), each exposed by a getter only. None
 * is assigned or checked here, so any of them may be null.
 */
package com.prinero.runway.bean.college.course;

import com.lib.entity.BaseBean;

/**
 * data of /api/app/share: what a shared course link shows.
 */
public class ShareCourseData extends BaseBean {

    private String title;
    private String content;
    private String image;
    private String target_url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getTarget_url() {
        return target_url;
    }
}
