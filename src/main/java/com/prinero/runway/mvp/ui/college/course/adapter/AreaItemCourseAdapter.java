/*
 * Adapter for course areas. Each row shows the area name, a look-all link that opens the type
 * course list with the area's id and name, and a nested two-column grid of that area's courses.
 * Each view holder builds its own inner grid and adapter once, so binding a row only swaps the
 * inner data. Tapping a course in the grid opens its detail screen with the course passed as a
 * serializable bean.
 */
package com.prinero.runway.mvp.ui.college.course.adapter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.AreaCourse;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.list.TypeCourseListActivity;
import com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train.NewCourseAdapter;
import com.prinero.runway.view.divider.GridItemDecoration;

public class AreaItemCourseAdapter extends BaseQuickAdapter<AreaCourse, AreaItemCourseAdapter.ViewHolder> {

    public AreaItemCourseAdapter() {
        super(R.layout.item_area_item_course);
    }

    @Override
    protected void convert(AreaItemCourseAdapter.ViewHolder holder, AreaCourse item) {
        holder.setText(R.id.item_title_tv, item.getName());
        // A new listener is set on each bind so it always captures the current row's item.
        holder.getView(R.id.tv_look_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_int", item.getId());
                bundle.putString("key_string", item.getName());
                ActivityUtils.launchActivity(mContext, TypeCourseListActivity.class, bundle);
            }
        });
        // Replaces the inner grid's data with the courses nested inside this area's info object.
        holder.mAdapter.setNewData(item.getInfo().getInfo());
    }

    /**
     * Holds the inner grid and its adapter so they are built once per holder and reused as rows
     * are recycled.
     */
    static class ViewHolder extends BaseViewHolder {
        private RecyclerView mItemCourseRv;
        private NewCourseAdapter mAdapter;

        public ViewHolder(View view) {
            super(view);
            mItemCourseRv = view.findViewById(R.id.item_course_rv);
            mItemCourseRv.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
            // Turning off nested scrolling leaves scrolling to the outer list.
            mItemCourseRv.setNestedScrollingEnabled(false);

            // Drops any existing first decoration so the grid never carries two spacing
            // decorations.
            if (mItemCourseRv.getItemDecorationCount() > 0) {
                mItemCourseRv.removeItemDecorationAt(0);
            }
            mItemCourseRv.addItemDecoration(new GridItemDecoration.Builder(view.getContext())
                    .setColorResource(R.color.white)
                    .setHorizontalSpan(R.dimen.dp_10)
                    .setVerticalSpan(R.dimen.dp_10)
                    .setShowLastLine(false)
                    .build());

            mAdapter = new NewCourseAdapter();
            mAdapter.bindToRecyclerView(mItemCourseRv);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position indexes the inner adapter's data, which holds the CourseBean items
                    // set in convert.
                    CourseBean bean = (CourseBean) adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_bean", bean);
                    ActivityUtils.launchActivity(view.getContext(), CourseDetailActivity.class, bundle);
                }
            });
        }
    }

}
