/*
 * Adapter inflating the course plan row for each string item; convert sets nothing, so rows show
 * only what the layout defines.
 */
package com.prinero.runway.mvp.ui.college.course.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;

public class CoursePlanAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CoursePlanAdapter() {
        super(R.layout.item_course_plan_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }

}
