/*
 * Response holder for three FilterBean lists, result, application and level. Each sits behind a
 * plain getter and setter that does no checks, so an unset list comes back null.
 */
package com.prinero.runway.bean.college.course.filter;

import com.lib.entity.BaseBean;

import java.util.List;

public class FilterResp extends BaseBean {
    private List<FilterBean> result;
    private List<FilterBean> application;
    private List<FilterBean> level;

    public List<FilterBean> getResult() {
        return result;
    }

    public void setResult(List<FilterBean> result) {
        this.result = result;
    }

    public List<FilterBean> getApplication() {
        return application;
    }

    public void setApplication(List<FilterBean> application) {
        this.application = application;
    }

    public List<FilterBean> getLevel() {
        return level;
    }

    public void setLevel(List<FilterBean> level) {
        this.level = level;
    }
}
