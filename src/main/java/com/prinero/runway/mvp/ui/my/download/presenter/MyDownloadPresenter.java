/*
 * Loads every stored CourseDetailBean row from the LitePal database in one query, ignoring paging,
 * and passes it to the base list presenter as a success or, when the query yields null, an error.
 */
package com.prinero.runway.mvp.ui.my.download.presenter;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.prinero.runway.bean.college.course.CourseDetailBean;

import java.util.List;

import org.litepal.LitePal;

public class MyDownloadPresenter extends AbsListPresenter{

    @Override
    public void loadData(boolean isRefresh) {

        List<CourseDetailBean> downCourseBeanList = LitePal.findAll(CourseDetailBean.class);

        // An empty list still takes the success path; only a null result reports the no-data
        // error.
        if (downCourseBeanList == null) {
            loadListError(isRefresh, new Throwable("暂无数据"));
        } else {
            loadListsuccess(isRefresh, downCourseBeanList);
        }
    }

}
